// Stand-in for BJCA AnySign R2's SignatureNotGeneratedException (closed vendor SDK).
package cn.org.bjca.anysign.android.R2.api.exceptions;

public class SignatureNotGeneratedException extends Exception {

    public SignatureNotGeneratedException(String message) {
        super(message);
    }
}
