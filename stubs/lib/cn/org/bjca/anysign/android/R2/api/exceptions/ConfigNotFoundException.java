// Stand-in for BJCA AnySign R2's ConfigNotFoundException (closed vendor SDK).
package cn.org.bjca.anysign.android.R2.api.exceptions;

public class ConfigNotFoundException extends Exception {

    public ConfigNotFoundException(String message) {
        super(message);
    }
}
