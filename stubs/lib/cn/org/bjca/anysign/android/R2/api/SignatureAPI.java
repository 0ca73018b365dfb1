// Stand-in for BJCA AnySign R2's SignatureAPI (closed vendor SDK): a plain hand-writing dialog; the data gram is JSON with the signature PNG in Base64.
package cn.org.bjca.anysign.android.R2.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.org.bjca.anysign.android.R2.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.R2.api.exceptions.BadFormatException;
import cn.org.bjca.anysign.android.R2.api.exceptions.ConfigNotFoundException;
import cn.org.bjca.anysign.android.R2.api.exceptions.SignatureNotGeneratedException;

public class SignatureAPI {

    private final Activity activity;
    private final String channel;
    private int templateType;
    private byte[] template;
    private String serial;
    private String templateId;
    private boolean committed;
    private final Map<Integer, SignatureObj> objs = new LinkedHashMap<Integer, SignatureObj>();
    private final Map<Integer, Bitmap> signatures = new LinkedHashMap<Integer, Bitmap>();
    private OnSignatureResultListener listener;
    private Dialog dialog;

    public SignatureAPI(Activity activity, Object unused, String channel) {
        this.activity = activity;
        this.channel = channel;
    }

    public void setTemplate(int templateType, byte[] template, String serial, String templateId) {
        this.templateType = templateType;
        this.template = template;
        this.serial = serial;
        this.templateId = templateId;
    }

    public void addSignatureObj(SignatureObj obj) {
        objs.put(obj.index, obj);
    }

    public void commit() {
        committed = true;
    }

    public void setOnSignatureResultListener(OnSignatureResultListener listener) {
        this.listener = listener;
    }

    /** Opens the hand-writing dialog for the signature box index. */
    public void showInputDialog(final int index) {
        if (!committed || !objs.containsKey(index) || dialog != null) {
            return;
        }
        final PadView pad = new PadView(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(pad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(activity);
        Button clear = new Button(activity);
        clear.setText("重写");
        Button ok = new Button(activity);
        ok.setText("确定");
        buttons.addView(clear, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(buttons);
        final Dialog d = new Dialog(activity);
        d.setTitle("请签名");
        d.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface di) {
                if (listener != null) {
                    listener.onDialogCancel(index);
                }
            }
        });
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface di) {
                dialog = null;
                if (listener != null) {
                    listener.onDialogDismiss(index);
                }
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pad.clear();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (pad.isEmpty()) {
                    return;
                }
                Bitmap bitmap = pad.toBitmap();
                signatures.put(index, bitmap);
                d.dismiss();
                if (listener != null) {
                    listener.onSignatureResult(index, bitmap);
                }
            }
        });
        dialog = d;
        d.show();
    }

    /** True once every necessary signature box has a signature (and at least one exists). */
    public boolean isReadyToUpload() {
        if (!committed || signatures.isEmpty()) {
            return false;
        }
        for (SignatureObj obj : objs.values()) {
            if (obj.nessesary && !signatures.containsKey(obj.index)) {
                return false;
            }
        }
        return true;
    }

    public Object getUploadDataGram() throws SignatureNotGeneratedException, ConfigNotFoundException, BadFormatException {
        if (!committed || template == null) {
            throw new ConfigNotFoundException("template not set");
        }
        if (signatures.isEmpty()) {
            throw new SignatureNotGeneratedException("no signature");
        }
        try {
            JSONObject gram = new JSONObject();
            gram.put("channel", channel);
            gram.put("templateType", templateType);
            gram.put("serial", serial);
            gram.put("templateId", templateId);
            JSONArray array = new JSONArray();
            for (Map.Entry<Integer, Bitmap> entry : signatures.entrySet()) {
                SignatureObj obj = objs.get(entry.getKey());
                JSONObject sig = new JSONObject();
                sig.put("index", entry.getKey());
                if (obj != null && obj.rule != null && obj.rule.kwRule != null) {
                    sig.put("keyword", obj.rule.kwRule.KW);
                }
                if (obj != null && obj.Signer != null) {
                    sig.put("signer", obj.Signer.UName);
                    sig.put("signerId", obj.Signer.IDNumber);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                entry.getValue().compress(Bitmap.CompressFormat.PNG, 100, out);
                sig.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                array.put(sig);
            }
            gram.put("signatures", array);
            return gram.toString();
        } catch (Exception e) {
            throw new BadFormatException(String.valueOf(e.getMessage()));
        }
    }

    public Bitmap getSignatureBitmap(int index) {
        return signatures.get(index);
    }

    public void finalizeAPI() {
        if (dialog != null) {
            dialog.dismiss();
        }
        signatures.clear();
        objs.clear();
        committed = false;
    }

    /** The writing pad: black strokes on white. */
    private static class PadView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean empty = true;

        PadView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
            setBackgroundColor(Color.WHITE);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
                empty = false;
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        boolean isEmpty() {
            return empty;
        }

        Bitmap toBitmap() {
            int w = Math.max(1, getWidth());
            int h = Math.max(1, getHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
