package com.peldevo.taskcenter.model;

import java.util.List;

/**
 * 任务中心首页数据（index.php/taskinfo/task_index）
 */
public class TaskCenterBean {

    private int status;
    private String msg;
    private TaskDataBean data;

    public int getStatus() {
        return status;
    }

    public TaskDataBean getData() {
        return data;
    }

    public static class TaskDataBean {
        //红包
        private List<HongbaosBean> hongbaos;
        //场景入口
        private List<GamesBean> scenes;
        //签到
        private SignBean signs;
        //新手任务、日常任务
        private Task_listBean task_list;

        public List<HongbaosBean> getHongbaos() {
            return hongbaos;
        }

        public List<GamesBean> getScenes() {
            return scenes;
        }

        public SignBean getSigns() {
            return signs;
        }

        public Task_listBean getTask_list() {
            return task_list;
        }

        public static class GamesBean {
            private int itemid;
            private String icon;
            private int action;
            private String actionvalue;

            public int getItemid() {
                return itemid;
            }

            public void setItemid(int itemid) {
                this.itemid = itemid;
            }

            public String getIcon() {
                return icon;
            }

            public int getAction() {
                return action;
            }

            public String getActionvalue() {
                return actionvalue;
            }
        }

        public static class HongbaosBean {
            private int itemid;
            //剩余冷却时间（秒）
            private int now_cdtime;
            //冷却时长（秒）
            private int cdtime;
            //本地状态：可领取
            private transient boolean canInvite;

            public int getItemid() {
                return itemid;
            }

            public int getNow_cdtime() {
                return now_cdtime;
            }

            public int getCdtime() {
                return cdtime;
            }

            public boolean isCanInvite() {
                return canInvite;
            }

            public void setCanInvite(boolean canInvite) {
                this.canInvite = canInvite;
            }
        }

        public static class SignBean {
            //签到规则（Base64 的 HTML）
            private String content;
            //签到任务
            private List<TaskDailyBean> task;
            //签到前需完成的任务 itemid，逗号分隔
            private String gl_task;
            //7 日签到
            private List<InfoBean> info;
            private UserBean user;

            public String getContent() {
                return content;
            }

            public List<TaskDailyBean> getTask() {
                return task;
            }

            public String getGl_task() {
                return gl_task;
            }

            public List<InfoBean> getInfo() {
                return info;
            }

            public UserBean getUser() {
                return user;
            }

            public static class UserBean {
                //已连续签到天数
                private int sign_day;
                //1：今天未签到；2：今天已签到
                private int is_sign;

                public int getSign_day() {
                    return sign_day;
                }

                public int getIs_sign() {
                    return is_sign;
                }

                public void setIs_sign(int is_sign) {
                    this.is_sign = is_sign;
                }
            }

            public static class InfoBean {
                //sign_id
                private int id;
                //第几天
                private int num;
                //是否可翻倍
                private int is_bei;
                //1：金币；其他：现金
                private int type;
                private float act_min_amount;
                private float show_min_amount;
                private float show_max_amount;

                public int getId() {
                    return id;
                }

                public int getNum() {
                    return num;
                }

                public int getIs_bei() {
                    return is_bei;
                }

                public int getType() {
                    return type;
                }

                public float getAct_min_amount() {
                    return act_min_amount;
                }

                public float getShow_min_amount() {
                    return show_min_amount;
                }

                public float getShow_max_amount() {
                    return show_max_amount;
                }
            }
        }

        public static class Task_listBean {
            //新手任务
            private List<TaskDailyBean> novice;
            //日常任务
            private List<TaskDailyBean> daily;

            public List<TaskDailyBean> getNovice() {
                return novice;
            }

            public List<TaskDailyBean> getDaily() {
                return daily;
            }
        }

        public static class TaskDailyBean {
            private int id;
            private int itemid;
            private int action;
            private String actionvalue;
            private String title;
            private String desc;
            private String icon;
            private String unit;
            private int amount;
            private int is_bei;
            //已完成次数
            private int vtimes;
            //需完成次数
            private int num;
            //1、2：去完成；3：可领取；4：已完成
            private int task_status;
            //剩余冷却时间（秒）
            private int sy_time;
            //冷却时长（秒）
            private int cdtime;
            private String logid;
            private int ad;
            private String packagename;
            //本地：已安装的拉活包名
            private transient String pullPkg;
            //本地：可领取
            private transient boolean canInvite;

            public int getId() {
                return id;
            }

            public int getItemid() {
                return itemid;
            }

            public int getAction() {
                return action;
            }

            public String getActionvalue() {
                return actionvalue;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }

            public String getUnit() {
                return unit;
            }

            public int getAmount() {
                return amount;
            }

            public int getIs_bei() {
                return is_bei;
            }

            public int getVtimes() {
                return vtimes;
            }

            public void setVtimes(int vtimes) {
                this.vtimes = vtimes;
            }

            public int getNum() {
                return num;
            }

            public int getTask_status() {
                return task_status;
            }

            public void setTask_status(int task_status) {
                this.task_status = task_status;
            }

            public int getSy_time() {
                return sy_time;
            }

            public void setSy_time(int sy_time) {
                this.sy_time = sy_time;
            }

            public int getCdtime() {
                return cdtime;
            }

            public String getLogid() {
                return logid;
            }

            public void setLogid(String logid) {
                this.logid = logid;
            }

            public int getAd() {
                return ad;
            }

            public void setAd(int ad) {
                this.ad = ad;
            }

            public String getPackagename() {
                return packagename;
            }

            public void setPackagename(String packagename) {
                this.packagename = packagename;
            }

            public String getPullPkg() {
                return pullPkg;
            }

            public void setPullPkg(String pullPkg) {
                this.pullPkg = pullPkg;
            }

            public boolean isCanInvite() {
                return canInvite;
            }

            public void setCanInvite(boolean canInvite) {
                this.canInvite = canInvite;
            }
        }
    }
}
