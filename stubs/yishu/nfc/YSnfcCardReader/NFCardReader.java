// Stand-in for the Yishu ID card reader SDK (yishu.*): reads a resident ID card over NFC. The card
// data can only be decoded by the vendor's security server (setTheServer) with its protocol, which
// is not here. NFC itself is handled for real (foreground dispatch, tag intents); a read reports
// READ_CARD_START and then READ_CARD_FAILED, or SERVER_CANNOT_CONNECT when no server was set, as
// msg.what to the handler.
package yishu.nfc.YSnfcCardReader;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class NFCardReader {
    public static final int READ_CARD_START = 10000001;
    public static final int READ_CARD_FAILED = 90000009;
    public static final int SERVER_CANNOT_CONNECT = 90000001;
    public static final String LOG_FILE = "ysnfc.log";

    private final Handler handler;
    private final Activity activity;
    private String server;
    private int port;
    private int logFlag;

    public NFCardReader(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    public void setTheServer(String server, int port) {
        this.server = server;
        this.port = port;
    }

    /** 1 writes the reader log (ysnfc.log in the app's files dir). */
    public void setlogflag(int flag) {
        logFlag = flag;
    }

    /** Sends NFC tag intents to this activity while it is in front; false without NFC. */
    public boolean EnableSystemNFCMessage() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pending = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
        adapter.enableForegroundDispatch(activity, pending, null, null);
        return true;
    }

    /** True for an NFC discovery intent that carries a tag. */
    public boolean isNFC(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        boolean discovery = NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action);
        return discovery && intent.getParcelableExtra(NfcAdapter.EXTRA_TAG) instanceof Tag;
    }

    public void NFCreadCardFast(Intent intent) {
        if (server == null) {
            writeFile("read: no server");
            handler.sendEmptyMessage(SERVER_CANNOT_CONNECT);
            return;
        }
        handler.sendEmptyMessage(READ_CARD_START);
        writeFile("read: card data cannot be decoded without the vendor server " + server + ":" + port);
        handler.sendEmptyMessage(READ_CARD_FAILED);
    }

    public void writeFile(String text) {
        if (logFlag != 1) {
            return;
        }
        try (FileOutputStream out = activity.openFileOutput(LOG_FILE, Activity.MODE_APPEND)) {
            out.write((System.currentTimeMillis() + " " + text + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }
}
