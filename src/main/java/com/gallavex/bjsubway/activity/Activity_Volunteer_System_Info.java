/*
 * Shows a list of system messages fetched from the server, opens one in a detail screen when
 * tapped, and deletes one or all of them on the server. Loading and deleting both run the blocking
 * VolunteerUserManager call on an IO thread and handle the CommonModel reply on the main thread. A
 * successful delete calls initData again, so the list then shows what the server returns. The
 * adapter's delete flag is shared state: deleteStatus flips it and swaps the header buttons, while
 * the adapter reports delete taps back through OnItemDelete.
 */
package com.gallavex.bjsubway.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.adapter.VolunteerSystemInfoAdapter;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.ErrorMessageUtils;
import com.gallavex.bjsubway.model.RotationXSwitchViewAnimation;
import com.gallavex.bjsubway.model.StringHelper;
import com.gallavex.bjsubway.model.SystemMessageBean;
import com.gallavex.bjsubway.model.SystemMessageListBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Activity_Volunteer_System_Info extends BaseActivity {

    @BindView(R.id.imbtn_back)
    ImageButton mBack;

    @BindView(R.id.activity_volunteer_system_info_btn_delete)
    TextView mBtn_Delete;

    @BindView(R.id.activity_volunteer_system_info_btn_delete_complete)
    TextView mBtn_Delete_Complete;

    @BindView(R.id.activity_volunteer_system_info_btn_delete_all)
    TextView mBtn_DeleteAll;

    @BindView(R.id.activity_volunteer_system_info_list)
    ListView mListView;

    @BindView(R.id.activity_volunteer_system_info_empty)
    ImageView mIV_Empty;

    /**
     * Holds the current message list, and both the item-click and delete-all handlers read from
     * it, so they act on whatever the last successful load put there.
     */
    VolunteerSystemInfoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_system_info);
        // Binding must happen before the listeners below, since it fills the @BindView fields they
        // use.
        unbinder = ButterKnife.bind(this);

        mBack.setOnClickListener(this);
        mBtn_Delete.setOnClickListener(this);
        mBtn_DeleteAll.setOnClickListener(this);
        mBtn_Delete_Complete.setOnClickListener(this);

        mAdapter = new VolunteerSystemInfoAdapter(this);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean travels as a Serializable extra under SystemMessageBean, the key the
                // detail screen reads, and position indexes the adapter's current list.
                Intent intent = new Intent(Activity_Volunteer_System_Info.this, Activity_Volunteer_System_Info_Detail.class);
                SystemMessageBean systemMessageBean = mAdapter.getItem(position);
                intent.putExtra("SystemMessageBean", systemMessageBean);
                startActivity(intent);
            }
        });

        //默认空界面
        mListView.setVisibility(View.GONE);
        mIV_Empty.setVisibility(View.VISIBLE);

        // initData returns at once, and its result arrives later on the main thread and replaces
        // this empty state.
        initData();

        // Outside delete mode only Back and Delete are visible, and deleteStatus swaps in Complete
        // and DeleteAll.
        mBtn_Delete_Complete.setVisibility(View.GONE);
        mBtn_DeleteAll.setVisibility(View.GONE);

        // Each delete tap asks for confirmation first, and only the positive button sends the
        // bean's message ID to the server.
        mAdapter.setOnItemDelete(new VolunteerSystemInfoAdapter.OnItemDelete() {
            @Override
            public void onDelete(View view, final SystemMessageBean bean) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Volunteer_System_Info.this);
                builder.setMessage("确认删除吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delSystemMessage(bean.getMessageID());
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imbtn_back://返回
                finish();
                break;
            case R.id.activity_volunteer_system_info_btn_delete://删除
            // Delete and Complete share one handler because each press just toggles delete mode.
            case R.id.activity_volunteer_system_info_btn_delete_complete://完成
                deleteStatus();
                break;
            case R.id.activity_volunteer_system_info_btn_delete_all://全部删除
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确认全部删除吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null or empty list no request is sent and the dialog just closes.
                        List<SystemMessageBean> list = mAdapter.getList();
                        if (list != null && list.size() > 0) {
                            ArrayList<String> messageIds = new ArrayList<String>();
                            for (int i = 0; i < list.size(); i++) {
                                messageIds.add(list.get(i).getMessageID());
                            }
                            // All IDs go in one request as a single comma-joined string, so the
                            // whole list is removed by one server call followed by one reload.
                            delSystemMessage(StringHelper.join(messageIds, ","));
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
        }
    }

    private void deleteStatus() {
        // The flag is flipped first and then read back, so the branch below follows the new mode:
        // entering delete mode shows Complete and DeleteAll in place of Delete and Back, and
        // leaving it swaps them back.
        mAdapter.setIsDelete(!mAdapter.getIsDelete());

        if (mAdapter.getIsDelete()) {
            RotationXSwitchViewAnimation.rotationYSwitchView(mBtn_Delete_Complete, mBtn_Delete);
            RotationXSwitchViewAnimation.rotationYSwitchView(mBtn_DeleteAll, mBack);
        } else {
            RotationXSwitchViewAnimation.rotationYSwitchView(mBtn_Delete, mBtn_Delete_Complete);
            RotationXSwitchViewAnimation.rotationYSwitchView(mBack, mBtn_DeleteAll);
        }
    }

    private void initData() {
        // Because of subscribeOn, this body runs on a Schedulers.io thread, so the blocking
        // getSystemMessage call does not run on the main thread.
        Observable.create(new Observable.OnSubscribe<CommonModel<SystemMessageListBean>>() {
            @Override
            public void call(Subscriber<? super CommonModel<SystemMessageListBean>> subscriber) {
                CommonModel<SystemMessageListBean> model = VolunteerUserManager.getInstance().getSystemMessage();
                // A null model is treated as a network failure and surfaces as the toast in
                // onError.
                if (model == null) {
                    subscriber.onError(new Throwable("网络错误,请重试"));
                } else {
                    subscriber.onNext(model);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<CommonModel<SystemMessageListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(Activity_Volunteer_System_Info.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(CommonModel<SystemMessageListBean> model) {
                        // Each accessor is checked in turn, so a reply without a body or ticket
                        // list falls to the error branch instead of throwing.
                        if (model != null && model.getJSON() != null && model.getJSON().getTicket() != null) {
                            // Any non-null ticket list is passed to setList, even an empty one, so
                            // items removed by a delete disappear; only the visibility choice
                            // depends on the size.
                            if (model.getJSON().getTicket().size() > 0) {
                                mAdapter.setList(model.getJSON().getTicket());
                                mListView.setVisibility(View.VISIBLE);
                                mIV_Empty.setVisibility(View.GONE);
                            } else {
                                mAdapter.setList(model.getJSON().getTicket());
                                mListView.setVisibility(View.GONE);
                                mIV_Empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On a reply without a ticket list the old items stay in the adapter
                            // but are hidden, and the reply is handed to ErrorMessageUtils.
                            mListView.setVisibility(View.GONE);
                            mIV_Empty.setVisibility(View.VISIBLE);
                            ErrorMessageUtils.execute(model, Activity_Volunteer_System_Info.this);
                        }

                    }
                });

    }

    private void delSystemMessage(final String mseeageid) {
        Observable.create(new Observable.OnSubscribe<CommonModel<SystemMessageListBean>>() {
            @Override
            public void call(Subscriber<? super CommonModel<SystemMessageListBean>> subscriber) {
                CommonModel<SystemMessageListBean> model = VolunteerUserManager.getInstance().delSystemMessage(mseeageid);
                if (model == null) {
                    subscriber.onError(new Throwable("网络错误,请重试"));
                } else {
                    subscriber.onNext(model);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<CommonModel<SystemMessageListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(Activity_Volunteer_System_Info.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(CommonModel<SystemMessageListBean> model) {
                        // Success needs the result field to be the string true, and comparing from
                        // the literal side keeps a null result on the error path.
                        if (model != null && model.getJSON() != null && "true".equals(model.getResult())) {
                            Toast.makeText(Activity_Volunteer_System_Info.this, "删除成功", Toast.LENGTH_SHORT).show();
                            // Reloading instead of removing the item locally keeps the list
                            // identical to the server after both single and bulk deletes.
                            initData();
                        } else {
                            ErrorMessageUtils.execute(model, Activity_Volunteer_System_Info.this);
                        }

                    }
                });
    }
}
