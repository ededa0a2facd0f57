/*
 * Shows an update prompt that lists change notes and offers three choices: skip this version,
 * cancel, or update now. The notes come from the constructor, while the title text and whether the
 * update is forced come from UPVersion's static fields. The buttons only exist once onCreate has
 * set the content view and called layout(). okClick, cancelClick and NoLongerRemind are empty
 * hooks called from the matching buttons, which a subclass can override. When force is "true", the
 * skip and cancel buttons are hidden, and neither Back nor the update button closes the dialog.
 */
package org.cocos2dx.cpp.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbetec.bzby.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.MyApplication;
import org.cocos2dx.cpp.exit.Constant;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    Button update;
    Button noMoreTips;
    Button noUpdate;
    ListView updateList;
    private RelativeLayout contLayout;
    private RelativeLayout mainLayout;
    /**
     * The public constructor replaces this with the caller's list; the protected constructor keeps
     * this empty list, so the dialog then shows no rows.
     */
    private List<String> listContent = new ArrayList();
    private Context context;

    public UpdateDialog(List<String> listContent, Context context) {
        super(context, R.style.fill_dialog);
        this.context = context;
        this.listContent = listContent;
    }

    protected UpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    private void layout(Context context) {
        contLayout = this.findViewById(R.id.relativeLayout1);
        TextView common_text = this.findViewById(R.id.common_text);
        context.getResources().getString(R.string.app_name);
        common_text.setText("发现新版本" + UPVersion.versionName);
        updateList = this.findViewById(R.id.update_list);
        noMoreTips = this.findViewById(R.id.no_moretips_btn);
        noUpdate = this.findViewById(R.id.no_update_btn);
        update = this.findViewById(R.id.update_btn);
        noMoreTips.setOnClickListener(this);
        noUpdate.setOnClickListener(this);
        update.setOnClickListener(this);

        updateList.setAdapter(new TextAdapter(this.listContent));
        // The match is exact and case-sensitive, so only the string "true" hides the skip and
        // cancel buttons; "TRUE" or "1" leave them visible.
        if(UPVersion.force.equals("true")) {
            noMoreTips.setVisibility(View.GONE);
            noUpdate.setVisibility(View.GONE);
        }
    }

    public void NoLongerRemind() {
        // 不再提醒的回调，由子类实现
    }

    public void cancelClick() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setDismiss() {
    }

    public void okClick() {
        // 界面OK事件，由子类实现
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回按钮时
            if(!UPVersion.force.equals("true"))
                this.dismiss();
        }
        // Returning true for every key consumes all of them, so keys other than Back are also kept
        // from the default dialog handling.
        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_moretips_btn:
                // 不再提示
                SharedPreferences.Editor editor = MyApplication.getInstance()
                        .getSharedPreferences(DataUpdate.UPDATECODE,
                                Context.MODE_PRIVATE).edit();
                // Saves the offered versionCode under VERSIONCODE in the preferences file named
                // UPDATECODE; commit writes it synchronously before the dialog closes.
                editor.putInt(DataUpdate.VERSIONCODE, UPVersion.versionCode);
                editor.commit();
                this.dismiss();
                // NoLongerRemind runs after dismiss, so an override sees the dialog already
                // closed.
                NoLongerRemind();
                break;

            case R.id.no_update_btn:
                // 取消
                cancelClick();
                this.dismiss();
                break;

            case R.id.update_btn:
                // 马上升级
                okClick();
                if (!UPVersion.force.equals("true")) {
                    this.dismiss();
                    break;
                } else {
                    Toast.makeText(Constant.currentActivity, "正在下载更新包...", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before layout(), because findViewById returns null until the
        // content view is set.
        this.setContentView(R.layout.update_tip);
        layout(this.context);
    }

    /**
     * Adapter that shows one text row per change note and reuses row views, caching each row's
     * TextView in the view's tag.
     */
    private class TextAdapter extends BaseAdapter {
        private List<String> textList;
        private LayoutInflater mInflater;

        public TextAdapter(List<String> textList) {
            this.textList = textList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return textList.size();
        }

        @Override
        public Object getItem(int position) {
            return textList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids stay stable only while the list is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHold;
            // A row is inflated only when no recycled view is offered; otherwise the holder stored
            // in the tag spares another findViewById.
            if (convertView == null) {
                viewHold = new ViewHolder();
                convertView = mInflater.inflate(R.layout.text_list_item, null);
                viewHold.text = convertView.findViewById(R.id.evalues_text);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHolder) convertView.getTag();
            }
            viewHold.text.setText(textList.get(position));
            return convertView;
        }

        class ViewHolder {
            private TextView text;
        }
    }

}
