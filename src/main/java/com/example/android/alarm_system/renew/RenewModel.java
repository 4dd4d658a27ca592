/*
 * Gson target for the device-list response: a status code, a message and the device list, with
 * each device in RenewEntity. Gson matches fields by name, so JSON keys must equal these names
 * exactly, including the capital D of DeviceEntity. Of the device fields, this package reads only
 * name, deviceid and remaining.
 */
package com.example.android.alarm_system.renew;

import java.util.List;

public class RenewModel {

    /**
     * Zero means success to the presenter; a missing key also reads as 0.
     */
    private int code;
    private String msg;
    /**
     * Stays null if the key is absent from the response.
     */
    private List<RenewEntity> DeviceEntity;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<RenewEntity> getDeviceEntity() {
        return DeviceEntity;
    }

    /**
     * Gson fills fields by reflection, so this setter and the ones below are not needed for
     * parsing.
     */
    public void setDeviceEntity(List<RenewEntity> DeviceEntity) {
        this.DeviceEntity = DeviceEntity;
    }

    /**
     * One device row; fields missing from the JSON keep Java defaults, null for strings and 0 for
     * numbers.
     */
    public class RenewEntity {
        private String id;
        private String userid;
        private String name;
        private String ment;
        private String type;
        private String position;
        /**
         * Kept as text; this package computes nothing from it, and the days left come from
         * remaining.
         */
        private String endtime;
        private String createtime;
        private String modifytime;
        private String deviceid;
        private String deviceserial;
        private String version;
        private String state;
        private String wechatuserEntity;


        private String appraise;    //评分
        /**
         * A non-numeric JSON value here fails the whole fromJson call with a JsonSyntaxException.
         */
        private double precision;    //精度
        private String stableoperation;     //功能稳定性
        /**
         * Same parsing rule as precision: the JSON value must be a number.
         */
        private double dimensionality;      //范围
        private String share;               //共享
        private String adminid;             //管理员
        private String detpid;
        private String teamid;              //设备分享人员
        private String shary;               //分享团队
        private String frequency;           //开起频率
        private String appraiseList;        //评分列表

        /**
         * 距离到期的天数
         */
        private int remaining;

        /**
         * Nothing in this package calls these setters; they serve only code that builds entities
         * by hand.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUserid() {
            return userid;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Shown as the row title.
         */
        public String getName() {
            return name;
        }

        public void setMent(String ment) {
            this.ment = ment;
        }

        public String getMent() {
            return ment;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPosition() {
            return position;
        }

        public void setRemaining(int remaining) {
            this.remaining = remaining;
        }

        /**
         * Read by the presenter's 30-day filter and the adapter's status text; an absent key gives
         * 0, which passes the filter and displays as expired.
         */
        public int getRemaining() {
            return remaining;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setModifytime(String modifytime) {
            this.modifytime = modifytime;
        }

        public String getModifytime() {
            return modifytime;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        /**
         * Copied into the payment payload as deviceid for each ticked row.
         */
        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceserial(String deviceserial) {
            this.deviceserial = deviceserial;
        }

        public String getDeviceserial() {
            return deviceserial;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }

        public void setWechatuserEntity(String wechatuserEntity) {
            this.wechatuserEntity = wechatuserEntity;
        }

        public String getWechatuserEntity() {
            return wechatuserEntity;
        }

        public void setAppraise(String appraise) {
            this.appraise = appraise;
        }

        public String getAppraise() {
            return appraise;
        }

        public void setPrecision(double precision) {
            this.precision = precision;
        }

        public double getPrecision() {
            return precision;
        }

        public void setStableoperation(String stableoperation) {
            this.stableoperation = stableoperation;
        }

        public String getStableoperation() {
            return stableoperation;
        }

        public void setDimensionality(double dimensionality) {
            this.dimensionality = dimensionality;
        }

        public double getDimensionality() {
            return dimensionality;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getShare() {
            return share;
        }

        public void setAdminid(String adminid) {
            this.adminid = adminid;
        }

        public String getAdminid() {
            return adminid;
        }

        public void setDetpid(String detpid) {
            this.detpid = detpid;
        }

        public String getDetpid() {
            return detpid;
        }

        public void setTeamid(String teamid) {
            this.teamid = teamid;
        }

        public String getTeamid() {
            return teamid;
        }

        public void setShary(String shary) {
            this.shary = shary;
        }

        public String getShary() {
            return shary;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setAppraiseList(String appraiseList) {
            this.appraiseList = appraiseList;
        }

        public String getAppraiseList() {
            return appraiseList;
        }
    }
}
