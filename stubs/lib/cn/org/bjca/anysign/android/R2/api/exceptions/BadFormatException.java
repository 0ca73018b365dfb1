// Stand-in for BJCA AnySign R2's BadFormatException (closed vendor SDK).
package cn.org.bjca.anysign.android.R2.api.exceptions;

public class BadFormatException extends Exception {

    public BadFormatException(String message) {
        super(message);
    }
}
