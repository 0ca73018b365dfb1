// Stand-in for BJCA AnySign R2's SignatureObj (closed vendor SDK): one signature box and its signer.
package cn.org.bjca.anysign.android.R2.api;

public class SignatureObj {

    public int index;
    public SignRule rule;
    public String title;
    public int titleSpanFromOffset;
    public int titleSpanToOffset;
    public float single_height;
    public float single_width;
    public boolean nessesary = true;
    public boolean IsTSS;
    public Signer Signer;

    public SignatureObj(int index, SignRule rule, String title, int titleSpanFromOffset, int titleSpanToOffset) {
        this.index = index;
        this.rule = rule;
        this.title = title;
        this.titleSpanFromOffset = titleSpanFromOffset;
        this.titleSpanToOffset = titleSpanToOffset;
    }
}
