/*
 * Builds default welfare data on demand. The first call to getListBeanList while the list is unset
 * creates four WelfareTypeBean items with welfareType 1 to 4. The first call to each type's
 * getAwardBeanList creates ten WelfareAwardBean items, with only the sixth one checked. Each list
 * is created once and the same object is returned afterwards, so callers can change it in place.
 * Setting a list to null makes the next getter call rebuild the defaults.
 */
package com.melvilia.miaokanvideo.entity;

import java.util.ArrayList;
import java.util.List;

public class WelfareEntity{
    private List<WelfareTypeBean> listBeanList;
    public List<WelfareTypeBean> getListBeanList() {
        if(listBeanList==null){
            listBeanList=new ArrayList<>();
            // i runs from 0 to 3 and welfareType is i+1, giving types 1, 2, 3 and 4; the titles
            // stay null.
            for (int i = 0; i < 4; i++) {
                WelfareTypeBean welfareTypeBean=new WelfareTypeBean();
                welfareTypeBean.setWelfareType(i+1);
                listBeanList.add(welfareTypeBean);
            }
        }
        return listBeanList;
    }

    public void setListBeanList(List<WelfareTypeBean> listBeanList) {
        this.listBeanList = listBeanList;
    }

    public static class WelfareTypeBean {
        private String title;
        private int welfareType;
        private List<WelfareAwardBean> awardBeanList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getWelfareType() {
            return welfareType;
        }

        public void setWelfareType(int welfareType) {
            this.welfareType = welfareType;
        }

        public List<WelfareAwardBean> getAwardBeanList() {
            if(awardBeanList==null){
                awardBeanList=new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    WelfareAwardBean welfareAwardBean=new WelfareAwardBean();
                    // Index 5 is the sixth of ten entries, so the default preselects that one item
                    // and leaves the other nine unchecked.
                    if(i==5){
                        welfareAwardBean.setChecked(true);
                    }
                    awardBeanList.add(welfareAwardBean);
                }
            }
            return awardBeanList;
        }

        public void setAwardBeanList(List<WelfareAwardBean> awardBeanList) {
            this.awardBeanList = awardBeanList;
        }
    }

    public static class WelfareAwardBean {
        private boolean checked;
        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
