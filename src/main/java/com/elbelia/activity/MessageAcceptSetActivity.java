/*
 * Lets the user turn new-message notifications on or off; whether a push alias is stored counts as
 * the on/off state. On open, refreshMessageState reads the alias and sets the icon, the tip row
 * and messageState. Tapping the switch either confirms and deletes the alias, or checks that
 * system notifications are enabled and then sets the alias to the stored user id. ButterKnife.bind
 * fills the view fields and must run before refreshMessageState touches them.
 */
package com.elbelia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.DialogBox;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

/**
 * 接收新消息通知设置
 */
public class MessageAcceptSetActivity extends BaseActivity {

    /**
     * Read from preferences once in onCreate; an empty value makes the switch open login instead
     * of turning notifications on.
     */
    private String jobSeekerId;

    @BindView(R.id.ll_message_set_back)
    LinearLayout llMessageSetBack;
    @BindView(R.id.img_on_off_message_new)
    ImageView imgOnOffMessageNew;
    /**
     * Tip row, visible only while notifications are off.
     */
    @BindView(R.id.ll_msg_set_tos)
    LinearLayout ll_msg_set_tos;
    /**
     * 0 表示开启，1 表示关闭；初始状态值是开启
     */
    private int messageState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_set_accept);
        StatusBarSetting.setStatusBarBackground(
                this, ContextCompat.getColor(this, R.color.city_tabbar_color));

        // Binding follows setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);

        jobSeekerId = CjolApplication.instance.userPrefs.getString("jobseekerid", "");

        // The state is read only here, so it reflects the alias as it was when the screen opened.
        refreshMessageState();
    }

    private void refreshMessageState() {
        // A non-empty alias counts as on; an empty or null alias counts as off.
        if (!TextUtils.isEmpty(JPushHelper.getAlias(this))) {
            // 通知打开
            imgOnOffMessageNew.setImageResource(R.drawable.messageon);
            messageState = 0;
            ll_msg_set_tos.setVisibility(View.GONE);
        } else {
            // 通知关闭
            imgOnOffMessageNew.setImageResource(R.drawable.messageoff);
            messageState = 1;
            ll_msg_set_tos.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_message_set_back)
    public void onLlMessageSetBackClicked() {
        finish();
    }

    @OnClick(R.id.img_on_off_message_new)
    public void onImgOnOffMessageNewClicked() {
        // messageState decides the action, so every change below sets it together with the icon
        // and the tip row.
        switch (messageState) {
            case 0:
                // 关闭提醒
                DialogBox.Builder builder = new DialogBox.Builder(this);
                builder.setMessage("关闭后，将不能再接收新消息通知");
                builder.setTitle("温馨提示");
                // Only the confirm button changes anything; cancelling keeps the alias and state
                // as they were.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The alias is removed for the current id, then the icon, state and tip
                        // row all switch to off together.
                        JPushHelper.deleteAlias(getApplicationContext(), jobSeekerId);
                        dialog.dismiss();
                        imgOnOffMessageNew.setImageResource(R.drawable.messageoff);
                        messageState = 1;
                        ll_msg_set_tos.setVisibility(View.VISIBLE);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                DialogBox dbox = builder.create();
                dbox.show();
                break;
            case 1:
                // 打开提醒
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    NotificationManagerCompat manager = NotificationManagerCompat.from(getApplicationContext());
                    boolean isOpenedNotification = manager.areNotificationsEnabled();
                    // If system settings block the app's notifications, this package's settings
                    // page opens, and the break leaves the state, icon and tip row unchanged.
                    if (!isOpenedNotification) {
                        // 系统通知未开启，跳转到应用详情设置页
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", CjolApplication.instance.getPackageName(), null));
                        startActivity(intent);
                        ToastUtil.makeText(getApplicationContext(), "请先在设置打开通知按钮", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // Without a stored id the login screen opens instead of setting the alias, and the
                // icon, tip and state are left unchanged.
                if (!TextUtils.isEmpty(jobSeekerId)) {
                    // State, alias and visuals all move to on together, matching what
                    // refreshMessageState shows for a stored alias.
                    messageState = 0;
                    JPushHelper.setAlias(getApplicationContext(), jobSeekerId);
                    ll_msg_set_tos.setVisibility(View.GONE);
                    imgOnOffMessageNew.setImageResource(R.drawable.messageon);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }
}
