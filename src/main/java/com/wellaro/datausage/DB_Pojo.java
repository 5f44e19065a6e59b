/*
 * Carries one usage record as six strings. In the order Batterysettings and DataUsage pass them to
 * the constructor, these are mobile bytes received, mobile bytes sent, total bytes, packets sent,
 * packets received and a time stamp.
 */
package com.wellaro.datausage;

public class DB_Pojo {
   /**
    * All six fields are static, so each constructor call overwrites the one shared set. Every
    * instance and static getter sees the values from the most recent construction or setter call.
    */
   static String mob_rec, mob_trans,all_sr,all_sen,all_rec,time;

    /**
     * Leaves the shared values as they were.
     */
    public DB_Pojo() {

    }

    // constructor
    public DB_Pojo(String mobile_rec, String mobile_trans, String all_srec,String all_sent, String all_recd,String timedate){
        this.mob_rec = mobile_rec;
        this.mob_trans = mobile_trans;
        this.all_sr = all_srec;
        this.all_sen = all_sent;
        this.all_rec = all_recd;
        this.time = timedate;

    }

    public static String getMob_rec() {
        return mob_rec;
    }

    public static void setMob_rec(String mob_rec) {
        DB_Pojo.mob_rec = mob_rec;
    }

    public static String getMob_trans() {
        return mob_trans;
    }

    public static void setMob_trans(String mob_trans) {
        DB_Pojo.mob_trans = mob_trans;
    }

    public static String getAll_sr() {
        return all_sr;
    }

    public static void setAll_sr(String all_sr) {
        DB_Pojo.all_sr = all_sr;
    }

    public static String getAll_sen() {
        return all_sen;
    }

    public static void setAll_sen(String all_sen) {
        DB_Pojo.all_sen = all_sen;
    }

    public static String getAll_rec() {
        return all_rec;
    }

    public static void setAll_rec(String all_rec) {
        DB_Pojo.all_rec = all_rec;
    }

    public static String getTime() {
        return time;
    }

    public static void setTime(String time) {
        DB_Pojo.time = time;
    }
}
