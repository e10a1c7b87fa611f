package com.elbelia.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.evenbusEntity.ChoiceFragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent splashOpens() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensHome() {
        Intent guideIntent = splashOpens();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guid);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        assertFalse(((android.view.ViewGroup) guide.findViewById(R.id.ll)).getChildAt(4).isEnabled());
        pager.findViewById(R.id.btn).performClick();
        assertFalse(guide.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));
        assertEquals(IndexActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(IndexActivity.class.getName(), splashOpens().getComponent().getClassName());
    }

    @Test
    public void homeAsksForThePrivacyAgreementUntilAgreed() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_index_private_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(CjolApplication.instance.userPrefs.getBoolean("isAgreedPtorocal", false));
        ShadowDialog.reset();
        Robolectric.buildActivity(IndexActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(index.isFinishing());
    }

    @Test
    public void refusingThePrivacyAgreementClosesTheApp() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_index_private_cancel).performClick();
        assertTrue(index.isFinishing());
        assertFalse(CjolApplication.instance.userPrefs.getBoolean("isAgreedPtorocal", false));
    }

    @Test
    public void privacyLinksOpenTheDocuments() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_index_private_content);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("type", 0));
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        assertEquals("个人信息保护政策", ((TextView) protocol.findViewById(R.id.tv_protocol_title)).getText().toString());
        assertTrue(((TextView) protocol.findViewById(R.id.tv_protocol_content)).getText().toString().contains("我们收集的信息"));
    }

    @Test
    public void homeTabsSwitchOnClickAndOnChoiceFragmentEvent() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(index.findViewById(R.id.tv_index_guang).isSelected());
        index.findViewById(R.id.tv_index_message).performClick();
        assertTrue(index.findViewById(R.id.tv_index_message).isSelected());
        assertFalse(index.findViewById(R.id.tv_index_guang).isSelected());
        EventBus.getDefault().post(new ChoiceFragmentEvent(3));
        assertTrue(index.findViewById(R.id.tv_index_my).isSelected());
    }
}
