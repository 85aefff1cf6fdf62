/*
 * Server endpoint addresses kept as string constants. Each entry except the update-info address is
 * built by appending a route suffix onto one shared base URL. DataProvider sends its requests to
 * these and also passes each one to MyHttpCallback, which uses it only to label the log line.
 */
package com.rennovio.yesmartmarking.data.http;

public class ApiClient {
    /**
     * The base ends inside the r query parameter, so an appended suffix such as app/login becomes
     * part of that parameter's value rather than a path segment; every route that concatenates
     * onto URL depends on this.
     */
    public static final String URL = "https://api.marking.example/index.php?r=mobileapp/";
    //登录
    public static final String login = URL + "app/login";
    //用传入的session获取考试列表
    public static final String testList = URL + "markingApp/examinationList";
    //用传入的session、考试id获取试卷列表
    public static final String testPaperList = URL + "markingApp/testPaperList";
    //用传入的 session、考试试卷id,获取题目列表
    public static final String questionList = URL + "markingApp/partitionList";
    //用传入的session、考试id、题目id、获取学生题目的log日志
    public static final String questionDetail = URL + "markingApp/getStudentPartition";
    //通知服务端在应用端：【保存成绩】
    public static final String postStudentPartition = URL + "markingApp/postStudentPartition";
    //通知服务端在应用端: 【标记错题】
    public static final String postWrongQuestion = URL + "markingApp/logWrongStudentPartition";
    //清空老师已批题目
    public static final String clearTeacherPartition = URL + "markingApp/clearTeacherPartition";
    //获取更新信息
    public static final String YesMarkAndroid_Update_Info = "https://static.marking.example/app/student_v2/yuejuan/YesMartMarkingAndroid_Update_Info.json";
    //获取老师某场考试的批阅日志
    public static final String getTeacherMarkingLog = URL + "markingApp/getTeacherMarkingLog";
    /*
     * 桌面端获取班级的分析详情
     */
    public static final String analysisClass = URL+"markingDesktopApp/analysisClass";
}
