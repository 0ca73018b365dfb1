// Stand-in for BJCA AnySign R2's OnSignatureResultListener (closed vendor SDK): the callbacks Signmain implements.
package cn.org.bjca.anysign.android.R2.api.Interface;

import android.graphics.Bitmap;

public interface OnSignatureResultListener {

    void onSignatureResult(int index, Bitmap signature);

    void onDialogCancel(int index);

    void onDialogDismiss(int index);

    void onBufferSaved(boolean saved);

    void onDataDeleted(int index, boolean deleted);
}
