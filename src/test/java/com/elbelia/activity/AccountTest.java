package com.elbelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration, password recovery and change, phone binding. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Harness.backend();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A click on a control that ignores clicks within 600 ms of the last one. */
    private static void click(Activity activity, int id) {
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        activity.findViewById(id).performClick();
    }

    /** Waits until the screen counts down to the next code and returns the code sent (the SMS). */
    private String codeSentTo(Activity activity, int countdown, String phone) {
        Harness.until(() -> ((TextView) activity.findViewById(countdown)).getText().toString().endsWith("s"));
        JsonArray sms = server.store.table("sms");
        assertEquals(phone, sms.get(sms.size() - 1).getAsJsonObject().get("phone").getAsString());
        return sms.get(sms.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void registrationChecksTheCodeThenSetsThePasswordAndLogsIn() {
        RegisterActivity register = start(RegisterActivity.class, intent(RegisterActivity.class));
        type(register, R.id.username, "13900000009");
        click(register, R.id.obt_num);
        String code = codeSentTo(register, R.id.obt_num, "13900000009");
        ((android.widget.CheckBox) register.findViewById(R.id.register_cb)).setChecked(true);
        type(register, R.id.edt_yzm, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_next);
        Harness.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.edt_yzm, code);
        click(register, R.id.btn_next);
        Harness.until(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals("13900000009", next.getStringExtra("username"));

        InputPwdActivity password = start(InputPwdActivity.class, next);
        type(password, R.id.input_pwd, "secret99");
        type(password, R.id.repeat_pwd, "secret98");
        password.findViewById(R.id.btn_register).performClick();
        assertEquals("两次输入密码不一致！", ShadowToast.getTextOfLatestToast());
        type(password, R.id.repeat_pwd, "secret99");
        password.findViewById(R.id.btn_register).performClick();
        Harness.until(password::isFinishing);
        assertTrue(register.isFinishing());
        String id = CjolApplication.instance.userPrefs.getString("jobseekerid", "");
        assertEquals(id, server.store.byPhone("13900000009").id);
        assertEquals("secret99", server.store.byPhone("13900000009").get("password"));
    }

    @Test
    public void forgottenPasswordIsResetThroughACode() {
        PasswordRetakeActivity retake = start(PasswordRetakeActivity.class, intent(PasswordRetakeActivity.class));
        type(retake, R.id.retake_pwd, "13800000001");
        click(retake, R.id.tv_retake_yzm);
        String code = codeSentTo(retake, R.id.tv_retake_yzm, "13800000001");
        type(retake, R.id.retake_yzm, code);
        click(retake, R.id.btn_pra);
        Harness.until(() -> shadowOf(retake).peekNextStartedActivity() != null);

        ResetPasswordActivity reset = start(ResetPasswordActivity.class, shadowOf(retake).getNextStartedActivity());
        type(reset, R.id.reset_pwd, "12345");
        type(reset, R.id.reset_pwd_again, "12345");
        click(reset, R.id.btn_reset_pwd);
        assertEquals("请输入6-16位密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.reset_pwd, "newpass66");
        type(reset, R.id.reset_pwd_again, "newpass66");
        click(reset, R.id.btn_reset_pwd);
        Harness.until(reset::isFinishing);
        assertTrue(retake.isFinishing());
        assertEquals("newpass66", server.store.account("1001").get("password"));
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() {
        Harness.signIn("1001");
        ChangPasswordActivity change = start(ChangPasswordActivity.class, intent(ChangPasswordActivity.class));
        type(change, R.id.change_pwd, "not-it");
        type(change, R.id.change_pwd_new, "changed77");
        change.findViewById(R.id.sure_modify).performClick();
        Harness.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.change_pwd, "abc123456");
        change.findViewById(R.id.sure_modify).performClick();
        Harness.until(() -> change.findViewById(R.id.after_modify).getVisibility() == View.VISIBLE);
        assertEquals("changed77", server.store.account("1001").get("password"));
    }

    @Test
    public void phoneIsBoundWithACode() {
        server.store.account("1001").data.addProperty("phone", "");
        Harness.signIn("1001");
        BindPhoneSetActivity bind = start(BindPhoneSetActivity.class, intent(BindPhoneSetActivity.class));
        type(bind, R.id.edt_bind_retake_pwd, "13700000007");
        assertFalse(bind.findViewById(R.id.btn_bind_phone_set).isEnabled());
        click(bind, R.id.tv_bind_set_phone_retake_yzm);
        type(bind, R.id.edt_bind_retake_yzm, codeSentTo(bind, R.id.tv_bind_set_phone_retake_yzm, "13700000007"));
        bind.findViewById(R.id.btn_bind_phone_set).performClick();
        Harness.until(bind::isFinishing);
        assertEquals("13700000007", CjolApplication.instance.userPrefs.getString("MobileUserID", ""));
        assertEquals("1001", server.store.byPhone("13700000007").id);
    }

    @Test
    public void phoneIsChangedWithACodeSentToTheNewOne() {
        Harness.signIn("1001");
        CjolApplication.instance.userEditor.putString("MobileUserID", "13800000001").commit();
        SetModifyPhoneActivity modify = start(SetModifyPhoneActivity.class, intent(SetModifyPhoneActivity.class));
        assertEquals("138****0001", ((TextView) modify.findViewById(R.id.tv_modify_phone_num)).getText().toString());
        type(modify, R.id.edt_modify_bind_retake_pwd, "13600000006");
        modify.findViewById(R.id.tv_modify_bind_phone_retake_yzm).performClick();
        String code = codeSentTo(modify, R.id.tv_modify_bind_phone_retake_yzm, "13600000006");
        type(modify, R.id.edt_modify_bind_retake_yzm, "x" + code);
        modify.findViewById(R.id.btn_modify_bind_phone).performClick();
        Harness.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(modify, R.id.edt_modify_bind_retake_yzm, code);
        modify.findViewById(R.id.btn_modify_bind_phone).performClick();
        Harness.until(modify::isFinishing);
        assertEquals("13600000006", CjolApplication.instance.userPrefs.getString("MobileUserID", ""));
        assertEquals("1001", server.store.byPhone("13600000006").id);
    }
}
