// Stand-in for BJCA AnySign R2's SignRule (closed vendor SDK): where a signature is placed (here only by keyword).
package cn.org.bjca.anysign.android.R2.api;

public class SignRule {

    public enum SignRuleType {
        TYPE_KEY_WORD
    }

    public static class KWRule {

        public enum SigAlignMethod {
            to_right_of_keyword
        }

        public String KW;
        public SigAlignMethod alignMethod;
        public int offset;
        public int pageNo;

        public KWRule(String keyword, SigAlignMethod alignMethod, int offset, int pageNo) {
            this.KW = keyword;
            this.alignMethod = alignMethod;
            this.offset = offset;
            this.pageNo = pageNo;
        }
    }

    public SignRuleType type;
    public KWRule kwRule;

    public static SignRule getInstance(SignRuleType type) {
        SignRule rule = new SignRule();
        rule.type = type;
        return rule;
    }

    public void setKWRule(KWRule rule) {
        this.kwRule = rule;
    }
}
