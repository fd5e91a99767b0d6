// Stand-in for the Yishu ID card reader SDK (yishu.*): the fields read from a card.
package yishu.bluetooth.YSBluetoothCardReader;

public class IdentityCard {
    public String name;
    public String cardNo;
}
