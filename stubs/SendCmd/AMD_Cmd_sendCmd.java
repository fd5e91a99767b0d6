// Stand-in for the generated remote-call interface (module SendCmd, operation Cmd.sendCmd) of the
// call server link: the pending reply to one command the server sent. CmdImpl answers it with
// the reply text.
package SendCmd;

public interface AMD_Cmd_sendCmd {
    void ice_response(String response);
}
