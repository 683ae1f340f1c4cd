/*
 * Shows the volunteer's honor tickets in a list. onCreate binds the views, starts a background
 * fetch, then attaches an empty adapter that the fetch later fills. The fetch runs the blocking
 * ticket call on an IO thread and delivers on the main thread. There a usable result replaces the
 * adapter's list, and anything else goes to a toast or to ErrorMessageUtils. The back button
 * finishes the screen and the title tip opens Activity_Volunteer_Ticket_Tip.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.adapter.VolunteerTicketAdapter;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.ErrorMessageUtils;
import com.gallavex.bjsubway.model.VolunteerTicketListBean;
import com.umeng.socialize.utils.Log;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 志愿者界面 c ：荣誉券
 */

public class Activity_Volunteer_Ticket extends BaseActivity {
    @BindView(R.id.activity_volunteer_ticket_list)
    ListView mListView;
    @BindView(R.id.imbtn_back)
    ImageButton imbtnBack;
    @BindView(R.id.activity_volunteer_ticket_txt_title_tip)
    TextView activityVolunteerTicketTxtTitleTip;


    VolunteerTicketAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_ticket);
        // Binding must come before the listener calls below, because the three view fields stay
        // null until it runs.
        unbinder = ButterKnife.bind(this);
        imbtnBack.setOnClickListener(this);
        activityVolunteerTicketTxtTitleTip.setOnClickListener(this);
        // initData starts before mAdapter exists. This works because results reach onNext through
        // the main-thread scheduler, which queues them behind the rest of onCreate.
        initData();
        mAdapter = new VolunteerTicketAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imbtn_back:
                finish();
                break;
            case R.id.activity_volunteer_ticket_txt_title_tip:
                Intent intent = new Intent(this, Activity_Volunteer_Ticket_Tip.class);
                startActivity(intent);
                break;
        }
    }

    private void initData() {
        mSubscription = Observable.create(new Observable.OnSubscribe<CommonModel<VolunteerTicketListBean>>() {
            @Override
            public void call(Subscriber<? super CommonModel<VolunteerTicketListBean>> subscriber) {
                CommonModel<VolunteerTicketListBean> ticketListBeanCommonModel = VolunteerUserManager.getInstance().getTicket();
                // A null response becomes an error carrying a retry message, and onError shows
                // that message as a toast.
                if (ticketListBeanCommonModel==null){
                    subscriber.onError(new Throwable("网络错误,请重试"));
                }else{
                    subscriber.onNext(ticketListBeanCommonModel);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonModel<VolunteerTicketListBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(Activity_Volunteer_Ticket.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CommonModel<VolunteerTicketListBean> ticketListBeanCommonModel) {
                Log.w("Activity_Volunteer_Footmark","onNext");
                // A response counts as usable only when the wrapper, its JSON body and its ticket
                // list are all non-null; an empty ticket list still goes to the adapter.
                if (ticketListBeanCommonModel!=null&&ticketListBeanCommonModel.getJSON()!=null&&ticketListBeanCommonModel.getJSON().getTicket()!=null){
                    mAdapter.setList(ticketListBeanCommonModel.getJSON().getTicket());
                }else {
                    // Any other response, including a body without tickets, is passed to
                    // ErrorMessageUtils with this activity as the context.
                    ErrorMessageUtils.execute(ticketListBeanCommonModel,Activity_Volunteer_Ticket.this);
                }
            }
        });
    }

}
