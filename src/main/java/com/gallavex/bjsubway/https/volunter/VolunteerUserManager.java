/*
 * Gives callers one shared object through which each volunteer-related request is made. Every
 * public method builds a new request object of a matching class, passes its arguments through
 * unchanged and returns that object's CommonModel result as is. The manager adds no checks,
 * caching, retries or threading of its own. Its only state is the lazily created singleton, so
 * callers obtain it through getInstance and can then call any method in any order.
 * ErrorMessageUtils.execute treats a null CommonModel as a failed request, which is how a missing
 * result is meant to surface to the user.
 */
package com.gallavex.bjsubway.https.volunter;

import android.util.Log;

import com.gallavex.bjsubway.bean.EmptyBean;
import com.gallavex.bjsubway.bean.ReportInfoListBean;
import com.gallavex.bjsubway.bean.ReportInfoRequestBean;
import com.gallavex.bjsubway.model.CheckedInInfoBean;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.FootPrintListBean;
import com.gallavex.bjsubway.model.QuestionsListBean;
import com.gallavex.bjsubway.model.SystemMessageListBean;
import com.gallavex.bjsubway.model.UploadImageBean;
import com.gallavex.bjsubway.model.UserRegisterRequest;
import com.gallavex.bjsubway.model.VolunteerCourseListBean;
import com.gallavex.bjsubway.model.VolunteerTicketListBean;
import com.gallavex.bjsubway.model.VolunteerUserRequestBean;
import com.gallavex.bjsubway.model.VolunteerVedioListBean;

public class VolunteerUserManager {
    /**
     * Stays null until the first getInstance call, then holds the same instance for the rest of
     * the process.
     */
    private static VolunteerUserManager mInstance;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private VolunteerUserManager() {}

    /**
     * synchronized makes the null check and the assignment one step, so two threads calling at
     * once cannot each create an instance; every later call still takes the class lock.
     */
    public static synchronized VolunteerUserManager getInstance() {
        if (mInstance == null) {
            mInstance = new VolunteerUserManager();
        }
        return mInstance;
    }


    //获取手机验证码
    public CommonModel<VolunteerUserListBean> GetVertifyCode(String phoneNumber, int option) {
        // A new request object is made on each call, so nothing carries over from an earlier call;
        // option is forwarded as given and is not checked here.
        GetVertifyCodeRequest request = new GetVertifyCodeRequest();
        return request.GetVertifyCode(phoneNumber, option);
    }

    //验证登录
    public CommonModel<VolunteerUserListBean> Login(String userName, String pwd) {
        LoginRequest request = new LoginRequest();
        return request.Login(userName, pwd);
    }

    //验证验证码是否正确
    public CommonModel checkVertifyCode(String phoneNumber, String phoneVertifyCode) {
        // Unlike the other methods this returns a raw CommonModel, so getJSON yields a plain
        // Object that callers must cast.
        CheckVertifyCodeRequest request = new CheckVertifyCodeRequest();
        return request.checkVertifyCode(phoneNumber, phoneVertifyCode);
    }


    //通过验证码修改密码
    public CommonModel<VolunteerUserListBean> ChangePassword(String phoneNumber, String vertifyCode, String pwd, String confirmPwd) {
        ChangePasswordRequest request = new ChangePasswordRequest();
        // Both pwd and confirmPwd are forwarded; this method does not compare them.
        return request.ChangePassword(phoneNumber, vertifyCode, pwd, confirmPwd);
    }

    //注册
    public CommonModel<VolunteerUserListBean> UserRegister(VolunteerUserRequestBean user) {
        // This request class comes from the model package through the import above, not from this
        // package like the others.
        UserRegisterRequest request = new UserRegisterRequest();
        return request.UserRegister(user);
    }

    //上传图片
    public CommonModel<UploadImageBean> UploadImage(String imageName, String imageBuffer, int type) {
        UploadImageRequest request = new UploadImageRequest();
        // The image content arrives as a String, not as bytes, and is forwarded untouched along
        // with type.
        return request.UploadImage(imageName, imageBuffer, type);
    }

    //获取举报信息
    public CommonModel<ReportInfoListBean> getReportInfoRequest() {
        GetReportInfoRequest request = new GetReportInfoRequest();
        return request.getReportInfoRequest();
    }

    //信息反馈
    public CommonModel<EmptyBean> reportInfo(ReportInfoRequestBean reportInfoRequestBean) {
        ReportInfoRequest request = new ReportInfoRequest();
        return request.reportInfo(reportInfoRequestBean);
    }


    //消息中心
    public CommonModel<SystemMessageListBean> getSystemMessage() {
        GetSystemMessageRequest request = new GetSystemMessageRequest();
        return request.getSystemMessage();

    }

    //删除 消息记录
    public CommonModel<SystemMessageListBean> delSystemMessage(String messageID) {
        DelSystemMessageRequest request = new DelSystemMessageRequest();
        // Returns the same payload type as getSystemMessage, a SystemMessageListBean.
        return request.delSystemMessage(messageID);

    }


    //志愿者的票圈、培训与签到
    //获取票圈
    public CommonModel<VolunteerTicketListBean> getTicket() {
        GetTicketRequest request = new GetTicketRequest();
        return request.getTicket();
    }

    //获取培训视频
    public CommonModel<VolunteerVedioListBean> getTrainVedio() {
        Log.e("aaa","bbbbbbbbbbbb");
        TrainVedioRequest request = new TrainVedioRequest();
        return request.getTrainVedio();
    }

    //获取培训课程
    public CommonModel<VolunteerCourseListBean> getTrainText() {
        TrainTextRequest request = new TrainTextRequest();
        return request.getTrainText();
    }

    //上传培训记录
    public CommonModel<VolunteerVedioListBean> addTrainRecord(String vedioID) {
        // Its result carries the video list type, the same type that getTrainVedio returns.
        AddTrainRecordRequest request = new AddTrainRecordRequest();
        return request.addTrainRecord(vedioID);
    }

    //签到
    public CommonModel<CheckedInInfoBean> checkedIn(String currentLocation) {
        FootPrintCheckedInRequest request = new FootPrintCheckedInRequest();
        // The payload is a CheckedInInfoBean, whose only field is the integral string.
        return request.checkedIn(currentLocation);
    }

    //获取足迹
    public CommonModel<FootPrintListBean> GetFootprint() {
        GetFootprintRequest request = new GetFootprintRequest();
        return request.GetFootprint();
    }

    //修改头像
    public CommonModel<VolunteerUserListBean> updateHeadpic(String headPicURL) {
        UpdateHeadpicRequest request = new UpdateHeadpicRequest();
        return request.updateHeadpic(headPicURL);
    }

    //获取考试题目
    public CommonModel<QuestionsListBean> getQuestions() {
        GetQuestionsRequest request = new GetQuestionsRequest();
        return request.getQuestions();
    }

    //通过考试
    public CommonModel<VolunteerCourseListBean> setExamPass() {
        SetExamPassRequest request = new SetExamPassRequest();
        // No argument identifies a user here, so this method does not choose whose exam result is
        // set; its payload type is the course list type.
        return request.setExamPass();
    }

    //重新获取用户信息
    public CommonModel<VolunteerUserListBean> getUserInfoById(){
        // Despite the name, no id is taken or passed on; the request object is called with no
        // arguments.
        GetUserInfoByIdRequest request = new GetUserInfoByIdRequest();
        return request.getUserInfoById();
    }

    //更新志愿者信息
    public CommonModel<VolunteerUserListBean> updateVolunteer(VolunteerUserRequestBean user){
        UpdateVolunteerRequest request = new UpdateVolunteerRequest();
        // Takes the same VolunteerUserRequestBean input type as UserRegister.
        return request.updateVolunteer(user);
    }
}
