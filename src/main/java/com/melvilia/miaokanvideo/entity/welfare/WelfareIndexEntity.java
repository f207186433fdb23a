/*
 * Holds four optional welfare modules, each a TaskGroupParent subclass with its own typed list,
 * and turns them into one ordered list. Each module subclass returns a fixed type number, 1
 * through 4, from getWelfareType. getWelfareList adds whichever modules are non-null and sorts
 * them by that number, so the output order is always card, red, banner, task.
 */
package com.melvilia.miaokanvideo.entity.welfare;

import com.melvilia.miaokanvideo.entity.common.TaskBean;
import com.melvilia.miaokanvideo.entity.common.TaskGroupParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WelfareIndexEntity {

    //抢宝箱
    private DataCardBean DataCard;
    //摇一摇
    private DataRedBean DataRed;
    //广告
    private DataBannerBean DataBanner;
    //初次签到、普通任务
    private DataTaskBean DataTask;

    public DataCardBean getDataCard() {
        return DataCard;
    }

    /**
     * The setter parameter is lowerCamel while the field is capitalised, so the plain assignment
     * needs no this prefix; the same holds for the three setters below.
     */
    public void setDataCard(DataCardBean dataCard) {
        DataCard = dataCard;
    }

    public DataRedBean getDataRed() {
        return DataRed;
    }

    public void setDataRed(DataRedBean dataRed) {
        DataRed = dataRed;
    }

    public DataBannerBean getDataBanner() {
        return DataBanner;
    }

    public void setDataBanner(DataBannerBean dataBanner) {
        DataBanner = dataBanner;
    }

    public DataTaskBean getDataTask() {
        return DataTask;
    }

    public void setDataTask(DataTaskBean dataTask) {
        DataTask = dataTask;
    }

    /**
     * Adds two int counters to the shared parent and reports welfare type 1, which places this
     * module first after sorting.
     */
    public static class DataCardBean extends TaskGroupParent<SignCardBean> {

        private int all_time;
        private int get_time;
        private List<SignCardBean> list;

        public int getAll_time() {
            return all_time;
        }

        public void setAll_time(int all_time) {
            this.all_time = all_time;
        }

        public int getGet_time() {
            return get_time;
        }

        public void setGet_time(int get_time) {
            this.get_time = get_time;
        }

        @Override
        public int getWelfareType() {
            // A constant that ignores any value held by the parent; unlike the other three
            // modules, this class does not override setWelfareType.
            return 1;
        }

        @Override
        public List<SignCardBean> getList() {
            return list;
        }

        public void setList(List<SignCardBean> list) {
            this.list = list;
        }
    }

    public static class DataRedBean extends TaskGroupParent<RedTaskBean> {

        private List<RedTaskBean> list;

        @Override
        public int getWelfareType() {
            return 2;
        }

        @Override
        public void setWelfareType(int welfareType) {
            this.welfareType = welfareType;
        }

        @Override
        public List<RedTaskBean> getList() {
            return list;
        }

        public void setList(List<RedTaskBean> list) {
            this.list = list;
        }

    }

    public static class DataBannerBean extends TaskGroupParent<BannerTaskBean> {
        private List<BannerTaskBean> list;

        @Override
        public int getWelfareType() {
            // Type 3 places the banner module third in getWelfareList's order.
            return 3;
        }

        @Override
        public void setWelfareType(int welfareType) {
            this.welfareType = welfareType;
        }

        @Override
        public List<BannerTaskBean> getList() {
            return list;
        }

        public void setList(List<BannerTaskBean> list) {
            this.list = list;
        }

    }

    public static class DataTaskBean extends TaskGroupParent<TaskBean> {
        private List<TaskBean> list;

        @Override
        public int getWelfareType() {
            // The highest type number, so the task module always sorts last.
            return 4;
        }

        @Override
        public void setWelfareType(int welfareType) {
            this.welfareType = welfareType;
        }

        @Override
        public List<TaskBean> getList() {
            return list;
        }

        public void setList(List<TaskBean> list) {
            this.list = list;
        }

    }

    /**
     * 将部分模块数据放入集合，按类型排序，用来生成列表
     */
    public static List<TaskGroupParent> getWelfareList(WelfareIndexEntity data) {
        // A new list is built on every call, so callers may change it without affecting this
        // entity.
        List<TaskGroupParent> list = new ArrayList<>();
        // Null input yields an empty list rather than null.
        if (data == null) {
            return list;
        }

        // Null modules are skipped, so the result holds 0 to 4 entries.
        if (data.getDataCard() != null) {
            list.add(data.getDataCard());
        }
        if (data.getDataRed() != null) {
            list.add(data.getDataRed());
        }
        if (data.getDataBanner() != null) {
            list.add(data.getDataBanner());
        }
        if (data.getDataTask() != null) {
            list.add(data.getDataTask());
        }

        Collections.sort(list, new Comparator<TaskGroupParent>() {
            @Override
            public int compare(TaskGroupParent o1, TaskGroupParent o2) {
                // Subtracting the types gives the ordering: red (2) against task (4) yields -2, so
                // red sorts before task.
                return (o1.getWelfareType() - o2.getWelfareType());
            }
        });
        return list;
    }
}
