/*
 * Defines a document reader that works with a SignatureAPI: it supplies a View, loads raw document
 * bytes of a given type, moves between pages, places signature objects and image decorations,
 * toggles handwriting input and searches page text. Loading progress, completion with an int error
 * code, and object clicks go to the AnySignReaderCallback set through setAnySignReaderCallback.
 */
package cn.org.bjca.anysign.android.R2.api.Interface;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import cn.org.bjca.anysign.android.R2.api.SignatureAPI;
import cn.org.bjca.anysign.android.R2.api.SignatureObj;

public interface IAnySignReaderApi {

    /**
     * Status codes are zero for success and negative otherwise; -1 to -7 form one consecutive run
     * and -16 to -18 a second, leaving -8 to -15 unassigned.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR_WRONG_PAGE = -1;
    public static final int ERROR_CID_NOT_FOUND = -2;
    public static final int ERROR_UNSUPPORTED_FORMAT = -3;
    public static final int ERROR_NULL_PARAMETERS = -4;
    public static final int ERROR_WRONG_SIGN_RULE = -5;
    public static final int ERROR_DOCUMENT_NOT_LOADED = -6;
    public static final int ERROR_UNSUPPORTED_UNIT = -7;

    public static final int ERROR_IO_EXCEPTION = -16;
    public static final int ERROR_CREATE_TMP_FILE = -17;
    public static final int ERROR_LOAD_NATIVE = -18;


    public boolean initFromAnysignSignatureApi(SignatureAPI api);
    public View getReaderView();
    public int loadDocument(byte[] rawDoc, int doctype);
    public void destroy();
    public void setAnySignReaderCallback(AnySignReaderCallback readerCallback);
    public int getPageCount();

    public boolean gotoPage(int page_index);
    public boolean gotoNextPage();
    public boolean gotoPrePage();

    public int addSignatureObj(SignatureObj signatureObj, Bitmap markImage);
    public int putObjectDecor(int objIndex, Bitmap bitmap);
    public int deleteObjectDecor(int decorIndex);

    public void turnOnHandwriteInputer();
    public void turnOffHandwriteInputer();

    public RectF[] findText(int page_index, String regivalStr, boolean wholeWordsOnly);

    /**
     * Both view dimensions start as MATCH_PARENT, so the view fills its parent unless they are
     * changed, and no default signature image is set.
     */
    public static class AnySignReaderConfig {
        public int readerViewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        public int readerViewHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        public Bitmap default_signature_informer = null;
    }
}
