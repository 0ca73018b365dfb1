/*
 * Renders one survey question as a title over a column of answer rows and turns the user's choices
 * back into QuestionCommitBean entries. One addSubItem overload builds editable rows and records
 * their checkboxes and text fields in cbs and ets. The other builds disabled rows pre-filled from
 * earlier answers and records only the fields of text-only rows. A row click runs onClick, which
 * selects one option or toggles options depending on quesType, then notifies an optional
 * MimeSatisDetailItemNew parent so it can clear sibling items. getResult reads cbs and ets back
 * against the same keys list, so it must follow addSubItem on the same bean.
 */
package com.dallalix.cits.travelservices.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travelservices.bean.QuestionBean;
import com.dallalix.cits.travelservices.bean.QuestionCommitBean;
import com.dallalix.cits.travelservices.bean.QuestionGroupBean;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;

public class MimeSatisDetailItem extends LinearLayout implements View.OnClickListener {

    private LayoutInflater mInflater;
    private TextView tv_title;
    private LinearLayout ll_answer_container;
    /**
     * Copied from qustype in addSubItem. "1" gives single selection in onClick and any other value
     * toggles. It starts as "1" so it is set even before addSubItem runs.
     */
    private String quesType = "1";
    /**
     * Checkboxes in key order, filled only by the editable addSubItem. In the choice modes every
     * key adds exactly one, so index i here matches index i in keys; onClick (through the row tag)
     * and getResult depend on this.
     */
    private ArrayList<CheckBox> cbs = new ArrayList<>();
    /**
     * Text fields whose tag holds the index of their key in keys, not their position in this list.
     */
    private ArrayList<EditText> ets = new ArrayList<>();
    private QuestionGroupBean mQuestionGroupBean;
    /**
     * Optional parent told about each row click; it stays null when the item is used on its own.
     */
    private MimeSatisDetailItemNew mimeSatisDetailItemNew;

    /**
     * Inflates the item layout into this view and caches the title and answer container, which
     * both addSubItem overloads need.
     */
    public MimeSatisDetailItem(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.l_item_mime_satis_detail, this, true);
        tv_title = (TextView) findViewById(R.id.tv_question_title);
        ll_answer_container = (LinearLayout) findViewById(R.id.ll_answer_container);
    }

    public MimeSatisDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.l_item_mime_satis_detail, this, true);
        tv_title = (TextView) findViewById(R.id.tv_question_title);
        ll_answer_container = (LinearLayout) findViewById(R.id.ll_answer_container);
    }

    /**
     * 发送问卷
     *
     * @param mQuestionGroupBean void
     */
    public void addSubItem(QuestionGroupBean mQuestionGroupBean) {
        this.mQuestionGroupBean = mQuestionGroupBean;
        // When isgroup is 2 the title puts subquesno after a dash, e.g. quescode 3 and subquesno 2
        // give "3-2 name"; any other value gives "3 name".
        if (mQuestionGroupBean.isgroup == 2) {
            tv_title.setText(mQuestionGroupBean.quescode + "-" + mQuestionGroupBean.subquesno + " " + mQuestionGroupBean.quesname);
        } else {
            tv_title.setText(mQuestionGroupBean.quescode + " " + mQuestionGroupBean.quesname);
        }
        quesType = mQuestionGroupBean.qustype;
        ArrayList<QuestionBean.Answers> keys = mQuestionGroupBean.keys;
        // Each key becomes one inflated row; a second call appends more rows and list entries
        // without removing earlier ones.
        for (int i = 0; i < keys.size(); i++) {
            View view = mInflater.inflate(R.layout.l_item_mime_satis_answer, ll_answer_container, false);
            QuestionBean.Answers answer = keys.get(i);
            // qustype "1": every key gets a clickable checkbox row, and a keytype other than "0"
            // also shows a text field for free input.
            if ("1".equals(mQuestionGroupBean.qustype)) {
                if ("0".equals(answer.keytype)) {
                    CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                    cbs.add(cb);
                    // The row tag is this checkbox's index in cbs, which onClick reads back to
                    // find the box.
                    view.setTag(Integer.valueOf(cbs.size() - 1));
                    view.setOnClickListener(this);
                    TextView textView = (TextView) view.findViewById(R.id.tv_content);
                    textView.setText(answer.keyname);
                } else {
                    CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                    cbs.add(cb);
                    view.setTag(Integer.valueOf(cbs.size() - 1));
                    view.setOnClickListener(this);
                    TextView textView = (TextView) view.findViewById(R.id.tv_content);
                    textView.setText(answer.keyname);
                    EditText et_content = (EditText) view.findViewById(R.id.et_enter_content);
                    et_content.setVisibility(View.VISIBLE);
                    // remember which answer this input belongs to
                    et_content.setTag(Integer.valueOf(i));
                    ets.add(et_content);
                }
                ll_answer_container.addView(view);
            } else if ("2".equals(mQuestionGroupBean.qustype)) {
                if ("0".equals(answer.keytype)) {
                    CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                    cb.setButtonDrawable(R.drawable.check_satis);
                    cbs.add(cb);
                    view.setTag(Integer.valueOf(cbs.size() - 1));
                    view.setOnClickListener(this);
                    TextView textView = (TextView) view.findViewById(R.id.tv_content);
                    textView.setText(answer.keyname);
                } else {
                    CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                    cb.setButtonDrawable(R.drawable.check_satis);
                    cbs.add(cb);
                    view.setTag(Integer.valueOf(cbs.size() - 1));
                    view.setOnClickListener(this);
                    TextView textView = (TextView) view.findViewById(R.id.tv_content);
                    textView.setText(answer.keyname);
                    EditText et_content = (EditText) view.findViewById(R.id.et_enter_content);
                    et_content.setVisibility(View.VISIBLE);
                    et_content.setTag(Integer.valueOf(i));
                    ets.add(et_content);
                }
                ll_answer_container.addView(view);
            } else {
                view.findViewById(R.id.tv_content).setVisibility(GONE);
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                cb.setVisibility(GONE);
                EditText et_content = (EditText) view.findViewById(R.id.et_enter_content);
                et_content.setVisibility(View.VISIBLE);
                et_content.setTag(Integer.valueOf(i));
                ets.add(et_content);
                ll_answer_container.addView(view);
            }
        }
    }

    /**
     * 历史回答问卷
     *
     * @param mQuestionGroupBean void
     */
    public void addSubItem(QuestionGroupBean mQuestionGroupBean, ArrayList<QuestionCommitBean> myAnswers) {
        // Read-only rows: checkboxes and fields are disabled and get no click listener, and cbs
        // stays empty. getResult can then return only the pre-filled text of text-only rows.
        this.mQuestionGroupBean = mQuestionGroupBean;
        if (mQuestionGroupBean.isgroup == 2) {
            tv_title.setText(mQuestionGroupBean.quescode + "-" + mQuestionGroupBean.subquesno + " " + mQuestionGroupBean.quesname);
        } else {
            tv_title.setText(mQuestionGroupBean.quescode + " " + mQuestionGroupBean.quesname);
        }
        quesType = mQuestionGroupBean.qustype;
        ArrayList<QuestionBean.Answers> keys = mQuestionGroupBean.keys;
        // A null keys list leaves the item showing only its title.
        if (keys != null) {
            for (int i = 0; i < keys.size(); i++) {
                View view = mInflater.inflate(R.layout.l_item_mime_satis_answer, ll_answer_container, false);
                QuestionBean.Answers answer = keys.get(i);
                if ("1".equals(mQuestionGroupBean.qustype)) {
                    if ("0".equals(answer.keytype)) {
                        CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                        cb.setEnabled(false);
                        if (myAnswers != null) {
                            // A stored answer matches a key when its id equals keyid; the checkbox
                            // is only ever set to checked here, never unchecked.
                            for (int j = 0; j < myAnswers.size(); j++) {
                                QuestionCommitBean questionCommitBean = myAnswers.get(j);
                                if (questionCommitBean.id.equals(answer.keyid)) {
                                    cb.setChecked(true);
                                }
                            }
                        }
                        TextView textView = (TextView) view.findViewById(R.id.tv_content);
                        textView.setText(answer.keyname);
                    } else {
                        CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                        cb.setEnabled(false);
                        EditText et_content = (EditText) view.findViewById(R.id.et_enter_content);
                        et_content.setVisibility(View.VISIBLE);
                        et_content.setEnabled(false);
                        if (myAnswers != null) {
                            for (int j = 0; j < myAnswers.size(); j++) {
                                QuestionCommitBean questionCommitBean = myAnswers.get(j);
                                // If several stored answers match the same key, the last one's
                                // key_content is the text left in the field.
                                if (questionCommitBean.id.equals(answer.keyid)) {
                                    cb.setChecked(true);
                                    et_content.setText(questionCommitBean.key_content);
                                }
                            }
                        }
                        TextView textView = (TextView) view.findViewById(R.id.tv_content);
                        textView.setText(answer.keyname);
                    }
                    ll_answer_container.addView(view);
                } else if ("2".equals(mQuestionGroupBean.qustype)) {
                    if ("0".equals(answer.keytype)) {
                        CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                        cb.setButtonDrawable(R.drawable.check_satis);
                        cb.setEnabled(false);
                        if (myAnswers != null) {
                            for (int j = 0; j < myAnswers.size(); j++) {
                                QuestionCommitBean questionCommitBean = myAnswers.get(j);
                                if (questionCommitBean.id.equals(answer.keyid)) {
                                    cb.setChecked(true);
                                }
                            }
                        }
                        TextView textView = (TextView) view.findViewById(R.id.tv_content);
                        textView.setText(answer.keyname);
                    } else {
                        CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                        cb.setButtonDrawable(R.drawable.check_satis);
                        cb.setEnabled(false);
                        EditText et_content = (EditText) view.findViewById(R.id.et_enter_content);
                        et_content.setVisibility(View.VISIBLE);
                        et_content.setEnabled(false);
                        if (myAnswers != null) {
                            for (int j = 0; j < myAnswers.size(); j++) {
                                QuestionCommitBean questionCommitBean = myAnswers.get(j);
                                if (questionCommitBean.id.equals(answer.keyid)) {
                                    cb.setChecked(true);
                                    et_content.setText(questionCommitBean.key_content);
                                }
                            }
                        }
                        TextView textView = (TextView) view.findViewById(R.id.tv_content);
                        textView.setText(answer.keyname);
                    }
                    ll_answer_container.addView(view);
                } else {
                    view.findViewById(R.id.tv_content).setVisibility(GONE);
                    CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                    cb.setVisibility(GONE);
                    EditText et_content = (EditText) view.findViewById(R.id.et_enter_content);
                    et_content.setVisibility(View.VISIBLE);
                    et_content.setEnabled(false);
                    // Only text-only rows are tracked in ets here, with the key index in the tag
                    // as in the editable overload.
                    et_content.setTag(Integer.valueOf(i));
                    ets.add(et_content);
                    if (myAnswers != null) {
                        for (int j = 0; j < myAnswers.size(); j++) {
                            QuestionCommitBean questionCommitBean = myAnswers.get(j);
                            if (questionCommitBean.id.equals(answer.keyid)) {
                                et_content.setText(questionCommitBean.key_content);
                            }
                        }
                    }
                    ll_answer_container.addView(view);
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
    @Override
    public void onClick(View v) {
        // Example with three rows and quesType "1": clicking row 2 unchecks rows 0 to 2 and then
        // checks row 2, so a second click keeps it checked. With any other quesType a second click
        // unchecks it.
        int position = (Integer) v.getTag();
        if ("1".equals(quesType)) {
            for (int i = 0; i < cbs.size(); i++) {
                cbs.get(i).setChecked(false);
            }
            cbs.get(position).setChecked(true);
        } else {
            cbs.get(position).setChecked(!cbs.get(position).isChecked());
        }
        // The parent is told after the local change, so it can clear other items while this one
        // keeps what was just set.
        if (mimeSatisDetailItemNew!=null){
            mimeSatisDetailItemNew.whenClick(v,this);
        }
    }

    /**
     * Builds one entry per checked checkbox with empty key_content, then merges in typed text.
     * Each non-empty field fills in the entry with the same quesid, keyid and quesnaireid, or adds
     * a new one, so text typed under an unchecked option is still returned. Example: keys A
     * (keytype "0") and B (keytype "1"), with B checked and "late" typed, give one B entry with
     * key_content "late". With B unchecked they give the same entry, added by the second loop.
     */
    public ArrayList<QuestionCommitBean> getResult(){
        ArrayList<QuestionCommitBean> answers = new ArrayList<QuestionCommitBean>();
        for (int i = 0; i < cbs.size(); i++) {
            if (cbs.get(i).isChecked()) {
                // Index i is valid in keys because cbs received exactly one checkbox per key, in
                // key order.
                QuestionBean.Answers answer = mQuestionGroupBean.keys.get(i);
                QuestionCommitBean questionCommitBean = new QuestionCommitBean();
                questionCommitBean.id = answer.keyid;
                questionCommitBean.key_content = "";
                questionCommitBean.key_value = answer.key_value;
                questionCommitBean.ptqid = mQuestionGroupBean.quesnaireid;
                questionCommitBean.quesid = answer.quesid;
                answers.add(questionCommitBean);
            }
        }
        for (int i = 0; i < ets.size(); i++) {
            String resultStr = ets.get(i).getText()
                    .toString();
            // Emptiness is decided by StringUtil.isNull; fields it treats as empty add nothing.
            if (!StringUtil.isNull(resultStr)) {
                // The tag, not i, picks the key, since ets has no entries for keys with keytype
                // "0".
                QuestionBean.Answers answer = mQuestionGroupBean.keys.get((Integer) ets.get(i).getTag());
                QuestionCommitBean questionCommitBean = null;
                for (int j = 0; j < answers.size(); j++) {
                    QuestionCommitBean temp = answers.get(j);
                    if (temp.quesid.equals(answer.quesid) && temp.id.equals(answer.keyid) && temp.ptqid.equals(mQuestionGroupBean.quesnaireid)) {
                        questionCommitBean = temp;
                    }
                }
                if (questionCommitBean == null) {
                    QuestionCommitBean questionCommitBean1 = new QuestionCommitBean();
                    questionCommitBean1.id = answer.keyid;
                    questionCommitBean1.key_content = resultStr;
                    questionCommitBean1.key_value = answer.key_value;
                    questionCommitBean1.ptqid = mQuestionGroupBean.quesnaireid;
                    questionCommitBean1.quesid = answer.quesid;
                    answers.add(questionCommitBean1);
                } else {
                    questionCommitBean.key_content = resultStr;
                }
            }
        }
        return answers;
    }

    /**
     * Unchecks every checkbox but leaves typed text, so getResult can still return text entries
     * after a clear.
     */
    public void clearAll(){
        if (cbs != null) {
            for (int i = 0; i < cbs.size(); i++) {
                cbs.get(i).setChecked(false);
            }
        }
    }

    public void setMimeSatisDetailItemNew(MimeSatisDetailItemNew mimeSatisDetailItemNew) {
        this.mimeSatisDetailItemNew = mimeSatisDetailItemNew;
    }

    /**
     * Two items are equal when their question group beans are equal;
     * MimeSatisDetailItemNew.whenClick uses this to skip the item that was clicked.
     */
    @Override
    public boolean equals(Object o) {
        MimeSatisDetailItem mMimeSatisDetailItem = (MimeSatisDetailItem)o;
        return mMimeSatisDetailItem.mQuestionGroupBean.equals(mQuestionGroupBean);
    }
}
