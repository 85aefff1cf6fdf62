/*
 * Static wrappers, one per server endpoint, with no state kept between calls. Each one calls
 * listener.onLoading on the caller's thread and builds a form map, usually led by the session id
 * read from UserManager at call time. It then sends the map through MyHttpClient with an anonymous
 * MyHttpCallback typed to the expected response bean. That callback forwards the bean to
 * listener.onSuccess, or calls super.onFailure to show the toast before passing the message to
 * listener.onFailure. The listener is a raw DataListener, so onSuccess receives the bean as Object
 * and callers cast it to the type each method parses.
 */
package com.rennovio.yesmartmarking.data.provider;

import android.text.TextUtils;

import com.rennovio.yesmartmarking.common.utils.UserManager;
import com.rennovio.yesmartmarking.data.bean.BaseBean;
import com.rennovio.yesmartmarking.data.bean.MarkingRecord;
import com.rennovio.yesmartmarking.data.bean.PostScore;
import com.rennovio.yesmartmarking.data.bean.Question;
import com.rennovio.yesmartmarking.data.bean.QuestionDetail;
import com.rennovio.yesmartmarking.data.bean.QuestionDetail2;
import com.rennovio.yesmartmarking.data.bean.Test;
import com.rennovio.yesmartmarking.data.bean.TestPapaer;
import com.rennovio.yesmartmarking.data.bean.UpdateInfo;
import com.rennovio.yesmartmarking.data.bean.UserInfo;
import com.rennovio.yesmartmarking.data.bean.WrongQuestion;
import com.rennovio.yesmartmarking.data.http.ApiClient;
import com.rennovio.yesmartmarking.data.http.MyHttpCallback;
import com.rennovio.yesmartmarking.data.http.MyHttpClient;

import java.util.LinkedHashMap;

public class DataProvider {
    /**
     * 登录
     */
    public static void login(String username, String password, final DataListener listener) {
        // onLoading fires synchronously before the request is queued, while the later onSuccess or
        // onFailure arrives on the main thread through MyHttpCallback.
        listener.onLoading();
        // LinkedHashMap keeps the order in which fields are put, so iteration over params follows
        // the order written here.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", username);
        params.put("password", password);
        // Login is the one form post without a session field. A wrong-password reply never reaches
        // this bean, because MyHttpCallback turns it into a fixed failure message first.
        MyHttpClient.post(ApiClient.login, params, new MyHttpCallback<UserInfo>(UserInfo.class, ApiClient.login) {
            @Override
            public void onSuccess(UserInfo bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(String errorMsg) {
                // super shows the toast; dropping this call leaves the user without visible
                // feedback even though the listener still gets the message.
                super.onFailure(errorMsg);
                listener.onFailure(errorMsg);
            }
        });
    }


    /**
     * 获取考试列表
     */
    public static void getTestList(String is_marking, String start, String length, final DataListener listener) {
        // Every call from here on reads the session at call time, so a request made before a
        // session is stored sends whatever UserManager returns then.
        listener.onLoading();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("session", UserManager.getSessionid());
        params.put("start", start);
        params.put("length", length);
        // The is_marking argument is sent under the key status; start and length are paging values
        // passed through as strings without checks.
        params.put("status", is_marking);
        MyHttpClient.post(ApiClient.testList, params, new MyHttpCallback<Test>(Test.class, ApiClient.testList) {
            @Override
            public void onSuccess(Test bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                listener.onFailure(errorMsg);
            }
        });
    }

    /**
     * 获取试卷列表
     */
    public static void getTestPaperList(String examinationid, String start, String length, DataListener listener) {
        // listener is not declared final but is never reassigned, so the anonymous callback can
        // still capture it as effectively final.
        listener.onLoading();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("session", UserManager.getSessionid());
        params.put("examinationid", examinationid);
        params.put("start", start);
        params.put("length", length);
        // The url argument repeats the endpoint only to label the response log; it has no effect
        // on where the request goes.
        MyHttpClient.post(ApiClient.testPaperList, params, new MyHttpCallback<TestPapaer>(TestPapaer.class, ApiClient.testPaperList) {
            @Override
            public void onSuccess(TestPapaer bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                listener.onFailure(errorMsg);
            }
        });
    }

    /**
     * 获取题目列表
     */
    public static void getQuestionList(String testid, String start, String length, DataListener listener) {
        listener.onLoading();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("session", UserManager.getSessionid());
        // Questions are requested by the test paper's id under the key testid, and the endpoint
        // route calls them partitions.
        params.put("testid", testid);
        params.put("start", start);
        params.put("length", length);
        MyHttpClient.post(ApiClient.questionList, params, new MyHttpCallback<Question>(Question.class, ApiClient.questionList) {
            @Override
            public void onSuccess(Question bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                listener.onFailure(errorMsg);
            }
        });

    }

    /**
     * 获取题目详细信息
     */
    public static void getQuestionDetail(String testid, String questionId, String get_log_type, String current_log_id, DataListener listener) {
        // getQuestionDetail and getQuestionDetail2 send identical fields to the same endpoint and
        // differ only in the bean class Gson fills, so callers choose one by the shape they read.
        // get_log_type and current_log_id are passed through untouched, leaving their meaning to
        // the server.
        listener.onLoading();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("session", UserManager.getSessionid());
        params.put("testid", testid);
        params.put("partitionid", questionId);
        params.put("get_log_type", get_log_type);
        params.put("current_log_id", current_log_id);
        MyHttpClient.post(ApiClient.questionDetail, params, new MyHttpCallback<QuestionDetail>(QuestionDetail.class, ApiClient.questionDetail) {
            @Override
            public void onSuccess(QuestionDetail bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                listener.onFailure(errorMsg);
            }
        });
    }

    /**
     * 获取题目详细信息
     */
    public static void getQuestionDetail2(String testid, String questionId, String get_log_type, String current_log_id, DataListener listener) {
        listener.onLoading();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("session", UserManager.getSessionid());
        params.put("testid", testid);
        params.put("partitionid", questionId);
        params.put("get_log_type", get_log_type);
        params.put("current_log_id", current_log_id);
        // Same request as getQuestionDetail, parsed into QuestionDetail2; an unparseable reply
        // follows the shared error path instead of reaching onSuccess.
        MyHttpClient.post(ApiClient.questionDetail, params, new MyHttpCallback<QuestionDetail2>(QuestionDetail2.class, ApiClient.questionDetail) {
            @Override
            public void onSuccess(QuestionDetail2 bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                listener.onFailure(errorMsg);
            }
        });
    }

    /**
     * 保存分数
     */
    public static void postScore(String testid, String questionId, String log_id, String studentId, String total_score, String partition_score, String feedback, DataListener listener) {
        listener.onLoading();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("session", UserManager.getSessionid());
        params.put("testid", testid);
        params.put("partitionid", questionId);
        params.put("logid", log_id);
        params.put("studentid", studentId);
        // A blank comment and comment_type "0" are sent with every score post, while
        // postWrongQuestion is the call that carries a caller-supplied comment.
        params.put("comment", "");
        params.put("comment_type", "0");
        // TextUtils.isEmpty treats null and "" alike, so missing score parts are left out of the
        // form rather than sent blank. For example, total_score "8" with partition_score "" sends
        // only totalScore=8.
        if (!TextUtils.isEmpty(total_score)) {
            params.put("totalScore", total_score);
        }
        if (!TextUtils.isEmpty(partition_score)) {
            params.put("partitionScore", partition_score);
        }
        if (!TextUtils.isEmpty(feedback)) {
            params.put("feedback", feedback);
        }
        MyHttpClient.post(ApiClient.postStudentPartition, params, new MyHttpCallback<PostScore>(PostScore.class, ApiClient.postStudentPartition) {
            @Override
            public void onSuccess(PostScore bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                listener.onFailure(errorMsg);
            }
        });
    }


    /**
     * 标记错题
     */
    public static void postWrongQuestion(String testid, String questionId, String log_id, String studentId, String comment, DataListener listener) {
        listener.onLoading();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("session", UserManager.getSessionid());
        params.put("testid", testid);
        params.put("partitionid", questionId);
        params.put("logid", log_id);
        params.put("studentid", studentId);
        // The comment is put into the map as given, with no emptiness check like the one used for
        // scores.
        params.put("comment", comment);
        MyHttpClient.post(ApiClient.postWrongQuestion, params, new MyHttpCallback<WrongQuestion>(WrongQuestion.class, ApiClient.postWrongQuestion) {
            @Override
            public void onSuccess(WrongQuestion bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                listener.onFailure(errorMsg);
            }
        });
    }

    /*
     * 清除已批题目
     */
    public static void clearTeacherPartition(final DataListener listener) {
        // This request carries only the session, so it names no exam or question in its fields.
        listener.onLoading();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("session", UserManager.getSessionid());
        // Parsing into Object.class makes Gson build a generic structure, a map for a JSON object,
        // so any well-formed JSON reply counts as success unless it contains the re-login phrase.
        MyHttpClient.post(ApiClient.clearTeacherPartition, params, new MyHttpCallback<Object>(Object.class, ApiClient.clearTeacherPartition) {
            @Override
            public void onSuccess(Object bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                listener.onFailure(errorMsg);
            }
        });
    }


    /**
     * 获取更新信息
     */
    public static void getUpdateInfo(DataListener listener) {
        listener.onLoading();
        // The update info is fetched with a GET of a fixed address, without session or parameters,
        // so it works before login.
        MyHttpClient.get(ApiClient.YesMarkAndroid_Update_Info, new MyHttpCallback<UpdateInfo>(UpdateInfo.class, ApiClient.YesMarkAndroid_Update_Info) {
            @Override
            public void onSuccess(UpdateInfo bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                listener.onFailure(errorMsg);
            }
        });
    }

    /*
     * 获取老师某道题目的批阅日志
     */
    public static void getTeacherMarkingLog(String testid, String partitionid, DataListener listener) {
        listener.onLoading();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("session", UserManager.getSessionid());
        params.put("testid", testid);
        params.put("partitionid", partitionid);
        // Paging is fixed at start 0 and length 10000, so one call asks for at most 10000 log
        // records and never requests a second page.
        params.put("start", "0");
        params.put("length", "10000");
        MyHttpClient.post(ApiClient.getTeacherMarkingLog, params, new MyHttpCallback<MarkingRecord>(MarkingRecord.class, ApiClient.getTeacherMarkingLog) {
            @Override
            public void onSuccess(MarkingRecord bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                listener.onFailure(errorMsg);
            }
        });
    }

    /*
     * 桌面端获取班级的分析详情
     */
    public static void analysisClass(String examinationid, String testid, String classid, DataListener listener) {
        listener.onLoading();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("session", UserManager.getSessionid());
        params.put("examinationid", examinationid);
        params.put("testid", testid);
        params.put("classid", classid);
        // BaseBean is used as the result type, so the listener receives only the fields BaseBean
        // declares and any other analysis data in the reply is not mapped.
        MyHttpClient.post(ApiClient.analysisClass, params, new MyHttpCallback<BaseBean>(BaseBean.class, ApiClient.analysisClass) {
            @Override
            public void onSuccess(BaseBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(String errorMsg) {
                // As in every wrapper here, the toast comes first and the listener is notified
                // second, both on the main thread.
                super.onFailure(errorMsg);
                listener.onFailure(errorMsg);
            }
        });
    }

}
