// Stand-in for the Huba VoIP media engine (org.huba.mediatest): what the engine tells its host.
package org.huba.mediatest;

public interface HbMediaNofity {
    /** One line of the engine's log. */
    void OnLogOut(String log);

    void OnNetVocBad();

    void OnNetVocLost();

    void OnRecvFirstVocPkt();
}
