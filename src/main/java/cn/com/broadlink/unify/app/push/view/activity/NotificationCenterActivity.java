/*
 * Lists the current family's push messages and opens them. onCreate wires the adapter to mMessages
 * and starts loadMessages, which fetches the list on an IO thread and replaces mMessages on the
 * main thread. A tap goes to openMessage, which marks the message read locally and on the server.
 * Any message that is not TEXT is then stored in PushMessagePool, and the page returns to the home
 * page. Every subscription is held in mDisposables, which onDestroy clears.
 */
package cn.com.broadlink.unify.app.push.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.push.view.adapter.PushMessageListAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.notification.impl.PushManager;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageType;
import cn.com.broadlink.unify.libs.notification.tools.PushMessagePool;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The current family's push messages from the push server, newest first. Tapping one marks it
 * read; a message with an action (a page, a device to add) is then opened by the home page.
 */
@Route(path = "/push/notification_center")
public class NotificationCenterActivity extends TitleActivity {

    @BLViewInject(id = R.id.rcv_push_message)
    public RecyclerView mRcvMessages;
    @BLViewInject(id = R.id.tv_push_empty)
    public TextView mTvEmpty;

    /**
     * The adapter shares this list instance, so loads change its contents in place; reassigning
     * the field would disconnect the adapter.
     */
    public List<PushMessageInfo> mMessages = new ArrayList<>();
    public PushMessageListAdapter mAdapter;

    /**
     * Holds the load and mark-read subscriptions so they can be cancelled together when the page
     * is destroyed.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);
        setTitle(BLMultiResourceFactory.text(R.string.common_me_notification_center));
        setBackBlackVisible();
        // The adapter must exist before loadMessages, because the load's subscriber notifies it.
        mAdapter = new PushMessageListAdapter(mMessages);
        mRcvMessages.setLayoutManager(new LinearLayoutManager(this));
        mRcvMessages.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The position comes from the base adapter's row click and indexes mMessages, the
                // same list the adapter shows.
                openMessage(mMessages.get(position));
            }
        });
        loadMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every held subscription, so a load finishing after destruction no longer
        // touches the views.
        mDisposables.clear();
    }

    private void loadMessages() {
        // The family id is read once, on the main thread, before the background work starts. The
        // list therefore belongs to the family that was current when the page loaded.
        final String familyId = BLFamilyCacheHelper.curtFamilyID();
        mDisposables.add(Observable.fromCallable(new Callable<List<PushMessageInfo>>() {
            @Override
            public List<PushMessageInfo> call() {
                List<PushMessageInfo> list = PushManager.getInstance().messageList(familyId);
                // A null result is turned into an empty list because an RxJava 2 fromCallable that
                // returns null fails with NullPointerException. The page then shows its empty text
                // instead.
                return list != null ? list : new ArrayList<PushMessageInfo>();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PushMessageInfo>>() {
                    @Override
                    public void accept(List<PushMessageInfo> list) {
                        mMessages.clear();
                        mMessages.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        // The empty text is set on every load so it follows the current language
                        // resources.
                        mTvEmpty.setText(BLMultiResourceFactory.text(R.string.common_push_no_message));
                        mTvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }

    private void openMessage(final PushMessageInfo message) {
        if (!message.isRead()) {
            // The flag is set locally before the server call, so the unread dot disappears on this
            // tap without waiting for the network.
            message.read = true;
            mAdapter.notifyDataSetChanged();
            mDisposables.add(Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return PushManager.getInstance().markRead(message.getId());
                }
            }).subscribeOn(Schedulers.io()).subscribe());
        }
        // TEXT messages have nothing to open, so for them the page stays after marking the message
        // read.
        if (message.getMsgType() != PushMessageType.TEXT) {
            PushMessagePool.getInstance().setOpenMessage(message);
            // The message is left in PushMessagePool first, so it is waiting when the home page
            // receives the intent. CLEAR_TOP with SINGLE_TOP closes activities above an existing
            // home instance and hands it the intent, rather than creating a new one.
            ARouter.getInstance().build("/common/home")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigation(this);
            finish();
        }
    }
}
