/*
 * Stores and reads blood-pressure measurements, family members and alarm clocks in a local SQLite
 * database through one shared DatabaseHelper. Every method opens its own database handle, runs its
 * statements and closes the handle before returning, so no connection or cursor outlives a call.
 * Sync works through the state and localDelete columns: edits and deletions set state 0 so
 * queryUnsyncedMembers and queryUnsyncedMeasures pick them up, updateSyncStates writes back server
 * ids and states, and deleteInvalidMembers and deleteInvalidMeasures purge rows by those flags.
 * saveSyncPayload inserts or updates rows from a server payload inside a single transaction.
 */
package com.bratevel.health.bp.manager.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratevel.health.bp.manager.bean.ChartDataBean;
import com.bratevel.health.bp.manager.bean.ClockBean;
import com.bratevel.health.bp.manager.bean.HeaderBean;
import com.bratevel.health.bp.manager.bean.HistoryBean;
import com.bratevel.health.bp.manager.bean.ItemChartBean;
import com.bratevel.health.bp.manager.bean.MeasureBean;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.bean.MemberGroupBean;
import com.bratevel.health.bp.manager.bean.ReportDetailBean;
import com.bratevel.health.bp.manager.database.DatabaseHelper;
import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.manager.HealthScoreUtils;
import com.bratevel.health.bp.manager.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 血压数据DAO
 * */
public final class BloodPressureDao {

    /**
     * Row count per page in loadChartItems; with currentOffset 16 it returns the 17th through 24th
     * rows in descending measureDate order.
     */
    private int pageSize = 8;
    /**
     * Shared by every method; each call asks it for a fresh writable database and closes that
     * handle itself.
     */
    private DatabaseHelper dbHelper;

    /**
     * Opens the database once and closes it at once, so any first-open work the helper does
     * happens at construction rather than in the first query.
     */
    public BloodPressureDao(Context context) {
        this.dbHelper = new DatabaseHelper(context);
        this.dbHelper.getWritableDatabase();
        this.dbHelper.close();
    }

    /**
     * Returns the _id of the newest clock row after inserting, or 0 if the insert or the lookup
     * throws or finds no row.
     */
    public final int insertClock(ClockBean clock) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        int id = 0;
        try {
            db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // The timestamp is stored as a string; queryClock and queryAllClocks parse it back
            // with Long.valueOf, so it must stay numeric text.
            values.put(DatabaseHelper.timeColumn,
                    String.valueOf(clock.getTimestamp()));
            values.put(DatabaseHelper.stateColumn,
                    Integer.valueOf(clock.getMinute()));
            values.put(DatabaseHelper.repeatColumn,
                    clock.getName());
            values.put(DatabaseHelper.ringColumn,
                    Integer.valueOf(clock.getRepeat()));
            values.put(DatabaseHelper.contentColumn,
                    clock.getRemark());
            // The helper's id column is passed as the null-column hack, so an empty ContentValues
            // would still insert a row.
            db.insert(DatabaseHelper.tableName,
                    DatabaseHelper.idColumn, values);
            // Reads back the highest _id rather than using the insert's return value, so the
            // result is the latest row at the moment of the query.
            cursor = db.rawQuery(
                    "Select * From " + DatabaseHelper.tableName
                            + " Order by _id   desc limit 1", null);
            // Leaves id at 0 when the table is still empty after the insert.
            if ((cursor != null) && (cursor.moveToFirst()))
                id = cursor.getInt(cursor
                        .getColumnIndex(DatabaseHelper.idColumn));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        // 0 doubles as the failure value, so callers cannot tell a failed insert from an id of 0.
        return id;
    }

    /**
     * Returns 0 when the statement runs and -1 when it throws.
     */
    public final int insertMeasure(MeasureBean bean) {
        int success = 0;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Values bind by position: getUnit fills measureId, getNote memberId, getDeviceCode
            // serverId, getSystolic/getDiastolic/getPulse the three readings, getDate info,
            // getStatus state, getTime measureHour, getSource deviceId, getRemark measureDate,
            // getLocation updateDate and getWeight localDelete; saveSyncPayload and queryMeasure
            // rely on the same mapping.
            db.execSQL(
                    "insert into tob_measure (measureId,memberId,serverId,sbpValue,dbpValue,hhValue,info,"
                            + "state,measureHour,deviceId,measureDate,updateDate,localDelete) "
                            + "values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] { bean.getUnit(), bean.getNote(),
                            bean.getDeviceCode(), bean.getSystolic(),
                            bean.getDiastolic(), bean.getPulse(),
                            bean.getDate(), bean.getStatus(), bean.getTime(),
                            bean.getSource(), bean.getRemark(),
                            bean.getLocation(),bean.getWeight()});
        } catch (Exception e) {
            e.printStackTrace();
            success = -1;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return success;
    }

    /**
     * Returns 0 on success and -1 on failure; unlike the insert in saveSyncPayload, this one
     * leaves the state column out, so it gets the table default.
     */
    public final int insertMember(MemberBean bean) {
        int success = 0;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Bound by position: getName goes to memberId, getBirthday to serverId, getGender to
            // name and so on through getType to localDelete and getStatus to isChangeThumbnail;
            // queryMember reads these columns back into the same setters.
            db.execSQL(
                    "insert into tob_member (memberId,serverId,name,thumbnailUrl,thumbnail,sex,height,weight,birthday,"
                            + "info,createdDate,updateDate,localDelete,isChangeThumbnail) "
                            + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] { bean.getName(), bean.getBirthday(),
                            bean.getGender(), bean.getAddress(),
                            bean.getPortraitPath(), bean.getAge(),
                            bean.getPhone(), bean.getIdCard(),
                            bean.getEmail(), bean.getRemark(),
                            bean.getEmergencyContact(), bean.getNickname(),
                            bean.getType(), bean.getStatus() });
        } catch (Exception e) {
            e.printStackTrace();
            success = -1;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return success;
    }

    /**
     * Returns one page of a member's measurements with localDelete 1 as chart items, newest first;
     * a null memberId gives an empty list and any exception gives null.
     */
    public final ArrayList loadChartItems(Context context, String memberId, int currentOffset) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList list = null;
        list = new ArrayList();
        try {
            db = this.dbHelper.getWritableDatabase();
            if (memberId != null) {
                // SQLite's "limit ?,?" takes offset then count, so currentOffset 8 and pageSize 8
                // return the 9th through 16th rows.
                String[] args = { memberId, "1", String.valueOf(currentOffset),
                        String.valueOf(pageSize) };
                cursor = db
                        .rawQuery("select sbpValue,dbpValue,hhValue,measureDate,measureId from tob_measure where memberId =? and localDelete=?  order by measureDate DESC limit ?,?",
                                args);
                while (cursor.moveToNext()) {
                    ItemChartBean item = new ItemChartBean();
                    // Systolic goes to minValue and diastolic to maxValue, and both also feed the
                    // score below.
                    int systolic = cursor.getInt(0);
                    int diastolic = cursor.getInt(1);
                    item.setMinValue(systolic);
                    item.setMaxValue(diastolic);
                    item.setValue(cursor.getInt(2));
                    // Paged charts use formatPagedChartDate while loadMeasureChartItems uses
                    // formatRangeChartDate for the same measureDate column.
                    String date = DateUtil.formatPagedChartDate(cursor.getString(3));
                    item.setUnit(date);
                    item.setStatus(HealthScoreUtils
                            .evaluateScores(context, systolic, diastolic));
                    // The label carries the measureId so a chart point can be traced back to its
                    // row.
                    item.setLabel(cursor.getString(4));
                    list.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Discards any rows already read, so callers get either a full page or null.
            list = null;
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return list;
    }

    /**
     * Returns every measurement of a member whose measureDate lies within both bounds inclusive,
     * skipping rows with localDelete 3 and ordered newest first.
     */
    public final ArrayList loadMeasureChartItems(Context context, String memberId, String regionFromTime, String regionEndTime) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList list = null;
        list = new ArrayList();
        try {
            db = this.dbHelper.getWritableDatabase();
            if (memberId != null) {
                // The bounds are bound as strings, so the range check compares measureDate in its
                // stored text form and only matches as intended when both use the same sortable
                // format.
                String[] args = { memberId, "3", regionFromTime, regionEndTime };
                cursor = db
                        .rawQuery("select sbpValue,dbpValue,hhValue,measureDate,measureId from tob_measure where memberId =? and localDelete !=? " +
                                "and measureDate>=? and measureDate<=?  order by measureDate DESC", args);
                Logger.log("Dao",regionFromTime+"-->"+regionEndTime+"===>"+memberId);
                while (cursor.moveToNext()) {
                    ItemChartBean item = new ItemChartBean();
                    int systolic = cursor.getInt(0);
                    int diastolic = cursor.getInt(1);
                    item.setMinValue(systolic);
                    item.setMaxValue(diastolic);
                    item.setValue(cursor.getInt(2));
                    Logger.log("mg","time: "+cursor.getString(3));
                    String date = DateUtil.formatRangeChartDate(cursor.getString(3));
                    item.setUnit(date);
                    item.setStatus(HealthScoreUtils
                            .evaluateScores(context, systolic, diastolic));
                    item.setLabel(cursor.getString(4));
                    list.add(item);
                }
                Logger.log("mg","mib: "+list.size());
            }
        } catch (Exception e) {
            // Unlike loadChartItems this keeps the list on failure, so the caller may receive the
            // rows read before the exception rather than null.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return list;
    }

    /**
     * 1.更新同步到服务端的数据的同步状态
     * 2.更新本地的成员ID
     */
    public final void updateSyncStates(ChartDataBean body) {
        // Obtained outside the try, so a failure to open the database propagates to the caller
        // instead of being printed.
        SQLiteDatabase db = this.dbHelper
                .getWritableDatabase();
        try {
            // Every member and measure update in the payload commits together or not at all.
            db.beginTransaction();
            Iterator iterator = body.getValues().iterator();
            while (iterator.hasNext()) {
                ReportDetailBean reportDetail = (ReportDetailBean) iterator.next();
                HeaderBean header = reportDetail.getHeader();
                // The header's title becomes serverId, sortOrder becomes state and description
                // selects the memberId; isChangeThumbnail is reset to 0 for each member listed.
                db.execSQL(
                        "update tob_member set serverId=?,state = ?,isChangeThumbnail=? where memberId = ?",
                        new Object[]{header.getTitle(), header.getSortOrder(), Integer.valueOf(0), header.getDescription()});
                // Each section is a HeaderBean for one measure, keyed by its description as
                // measureId.
                Iterator iter = reportDetail.getSections().iterator();
                while (iter.hasNext()){
                    HeaderBean measureBean = (HeaderBean) iter.next();
                    db.execSQL(
                            "update tob_measure set serverId=?,state = ? where measureId= ?",
                            new Object[]{measureBean.getTitle(), measureBean.getSortOrder(),measureBean.getDescription()});
                }
            }
            // Reached only when every update ran; an exception skips it and endTransaction below
            // rolls back all of them.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // Guards endTransaction so it runs only while the transaction begun above is still
                // open.
                if (db.inTransaction())
                    db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Returns true when the delete statement runs, whatever the number of rows removed, and false
     * on any exception.
     */
    public final boolean deleteInvalidMembers() {
        boolean success = true;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Removes members with an empty serverId marked localDelete 1 or 3, and members that
            // have a serverId, are marked localDelete 3 and have state 1.
            String where = "(serverId=? and localDelete=?) or (serverId !=? and localDelete=? and state=?) or (serverId=? and localDelete=?)";
            // Seven arguments bind in order to the seven placeholders above.
            String[] whereArgs = new String[] { "", "1", "", "3", "1", "",
                    "3" };
            int n = db.delete("tob_member", where, whereArgs);
            Logger.log("mg", "deleteInvalidMember:" + n);
            // Reached only on the success path; if the delete throws, this handle is not closed
            // here.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Deletes the clock row whose _id equals sequence and returns true only if at least one row
     * was removed.
     */
    public final boolean deleteClock(int sequence) {
        boolean success = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // The int is concatenated into the where clause, so no binding argument is needed.
            if (db
                    .delete(DatabaseHelper.tableName, ""
                            + DatabaseHelper.idColumn + "=" + sequence, null) > 0) {
                success = true;
            } else {
                success = false;
            }
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            // Leaves success false, so a thrown exception reports the same as no matching row.
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Upserts each member and its measures from a server payload in one transaction; returns true
     * only when the whole payload commits.
     */
    public final boolean saveSyncPayload(HistoryBean history) {
        // Opened before the try, so an open failure or a null history reaches the caller uncaught.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        boolean success = false;
        ArrayList members = history.getMeasures();
        try {
            Logger.log("mg", members.size() + "===>");
            db.beginTransaction();
            Iterator iterator = members.iterator();
            while (iterator.hasNext()) {
                MemberGroupBean memberGroup = (MemberGroupBean) iterator.next();
                MemberBean memberBean = memberGroup.getCurrentMember();
                // 确定用户数据
                Cursor cursor = db
                        .rawQuery(
                                "select id from tob_member where memberId=? and serverId=?",
                                new String[] { memberBean.getName(),
                                        memberBean.getBirthday() });
                Logger.log("mg", "--> insertMemberBean" + memberBean.getGender()
                        + "==>" + memberBean.getType());
                // The insert binds 15 values; the extra last one, getHeight, fills the state
                // column.
                if (cursor.getCount() == 0) {
                    db.execSQL(
                            "insert into tob_member (memberId,serverId,name,thumbnailUrl,thumbnail,sex,"
                                    + "height,weight,birthday,info,createdDate,updateDate,localDelete,isChangeThumbnail,state) "
                                    + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[] { memberBean.getName(),
                                    memberBean.getBirthday(),
                                    memberBean.getGender(),
                                    memberBean.getAddress(),
                                    memberBean.getPortraitPath(),
                                    memberBean.getAge(),
                                    memberBean.getPhone(),
                                    memberBean.getIdCard(),
                                    memberBean.getEmail(),
                                    memberBean.getRemark(),
                                    memberBean.getEmergencyContact(),
                                    memberBean.getNickname(),
                                    memberBean.getType(),
                                    memberBean.getStatus() ,
                                    memberBean.getHeight()});
                    Logger.log("mg", "ok,...insert");
                } else {
                    // The update matches on memberId alone, so it changes every row with that
                    // memberId, and it uses the same bean-to-column mapping as updateMember.
                    db.execSQL(
                            "update tob_member set serverId=?,name=?,thumbnailUrl=?,thumbnail=?,sex=?,"
                                    + "height=?,weight=?,birthday=?,info=?,state=?,updateDate=?,isChangeThumbnail=?,localDelete=? where memberId=?",
                            new Object[] { memberBean.getBirthday(),
                                    memberBean.getGender(),
                                    memberBean.getAddress(),
                                    memberBean.getPortraitPath(),
                                    memberBean.getAge(),
                                    memberBean.getPhone(),
                                    memberBean.getIdCard(),
                                    memberBean.getEmail(),
                                    memberBean.getRemark(),
                                    memberBean.getHeight(),
                                    memberBean.getNickname(),
                                    memberBean.getStatus(),
                                    memberBean.getType(),
                                    memberBean.getName() });
                    Logger.log("mg", "no--.update" + memberBean.getGender()
                            + memberBean.getType());
                }
                // Closed inside the loop so each member's lookup cursor is released before the
                // next query.
                cursor.close();
                ArrayList measureBeans = memberGroup.getMembers();
                Iterator iterator2 = measureBeans.iterator();
                while (iterator2.hasNext()) {
                    MeasureBean measureBean = (MeasureBean) iterator2.next();
                    // Measures are matched by measureId alone, so an existing row is updated even
                    // if it belongs to another member.
                    Cursor cursor2 = db.rawQuery(
                            "select id from tob_measure where measureId=?",
                            new String[] { measureBean.getUnit() });
                    if (cursor2.getCount() == 0) {
                        db.execSQL(
                                "insert into tob_measure (measureId,memberId,serverId,sbpValue,dbpValue,hhValue,info,state,measureHour,deviceId,measureDate,updateDate,localDelete) "
                                        + "values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[] { measureBean.getUnit(),
                                        measureBean.getNote(),
                                        measureBean.getDeviceCode(),
                                        measureBean.getSystolic(),
                                        measureBean.getDiastolic(),
                                        measureBean.getPulse(),
                                        measureBean.getDate(),
                                        measureBean.getStatus(),
                                        measureBean.getTime(),
                                        measureBean.getSource(),
                                        measureBean.getRemark(),
                                        measureBean.getLocation(),
                                        measureBean.getWeight()});
                    } else {
                        // Same bean-to-column mapping as insertMeasure, with the measureId moved
                        // to the where clause.
                        db.execSQL(
                                "update tob_measure set memberId=?,serverId=?,sbpValue=?,dbpValue=?,hhValue=?,info=?,state=?,measureHour=?,measureDate=?,updateDate=?" +
                                        " ,deviceId=?,localDelete=? where measureId=?",
                                new Object[] { measureBean.getNote(),
                                        measureBean.getDeviceCode(),
                                        measureBean.getSystolic(),
                                        measureBean.getDiastolic(),
                                        measureBean.getPulse(),
                                        measureBean.getDate(),
                                        measureBean.getStatus(),
                                        measureBean.getTime(),
                                        measureBean.getRemark(),
                                        measureBean.getLocation(),
                                        measureBean.getSource(),
                                        measureBean.getWeight(),
                                        measureBean.getUnit()});
                    }
                    cursor2.close();
                }
            }
            // Commits all member and measure writes together; any exception before this point
            // rolls back the whole payload.
            db.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (db != null) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.close();
            }
        }
        return success;
    }

    /**
     * Marks the member with localDelete 3 and state 0, which hides it from queryAllMembers and
     * makes queryUnsyncedMembers pick it up; returns false only if the statement throws.
     */
    public final boolean markMemberDeleted(String memberId) {
        boolean success = true;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL(
                    "update tob_member set localDelete = ? ,state = ? where memberId = ?",
                    new Object[] { Integer.valueOf(3), Integer.valueOf(0),
                            memberId });
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return success;
    }

    /**
     * Returns 1 on success and -1 on failure, so a memberId that matches no row still reports
     * success.
     */
    public final int updateMember(MemberBean member) {
        int success = 1;
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            // Same bean-to-column mapping as the update branch of saveSyncPayload, keyed on
            // getName as memberId.
            db
                    .execSQL(
                            "update tob_member set serverId=?,name=?,thumbnailUrl=?,thumbnail=?,sex=?,height=?,"
                                    + "weight=?,birthday=?,info=?,state=?,updateDate=?,isChangeThumbnail=? ,"
                                    + "localDelete=? where memberId=?",
                            new Object[] { member.getBirthday(),
                                    member.getGender(),
                                    member.getAddress(),
                                    member.getPortraitPath(),
                                    member.getAge(),
                                    member.getPhone(),
                                    member.getIdCard(),
                                    member.getEmail(),
                                    member.getRemark(),
                                    member.getHeight(),
                                    member.getNickname(),
                                    member.getStatus(),
                                    member.getType(),
                                    member.getName() });
        } catch (Exception e) {
            e.printStackTrace();
            success = -1;
        } finally {
            if (db != null)
                db.close();
        }
        return success;
    }

    /**
     * Returns null when no clock row has _id equal to sequence or when reading fails; a null
     * cursor leaves an empty bean.
     */
    public final ClockBean queryClock(int sequence) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ClockBean clockBean = null;
        try {
            db = dbHelper.getWritableDatabase();
            clockBean = new ClockBean();
            cursor = db.query(true, DatabaseHelper.tableName, null,
                    "_id = " + sequence, null, null,
                    null, null, null);
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    if (cursor.moveToFirst()) {
                        // The _id goes into setHour, which updateClock later uses to find the same
                        // row.
                        clockBean.setHour(cursor.getInt(cursor
                                .getColumnIndex(DatabaseHelper.idColumn)));
                        // A non-numeric time value throws NumberFormatException here, and the
                        // catch turns that into a null result.
                        clockBean.setTimestamp(Long.valueOf(
                                cursor.getString(cursor
                                        .getColumnIndex(DatabaseHelper.timeColumn)))
                                .longValue());
                        clockBean.setMinute(cursor.getInt(cursor
                                .getColumnIndex(DatabaseHelper.stateColumn)));
                        clockBean.setName(cursor.getString(cursor
                                .getColumnIndex(DatabaseHelper.repeatColumn)));
                        clockBean.setRepeat(cursor.getInt(cursor
                                .getColumnIndex(DatabaseHelper.ringColumn)));
                        clockBean.setRemark(cursor.getString(cursor
                                .getColumnIndex(DatabaseHelper.contentColumn)));
                    }
                } else {
                    clockBean = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            clockBean = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return clockBean;
    }

    /**
     * Returns null when no row has this memberId; if several rows share it, moveToLast takes the
     * last one the query returns.
     */
    public final MemberBean queryMember(String memberId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        MemberBean member = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            String[] args = new String[1];
            args[0] = memberId;
            cursor = db
                    .rawQuery(
                            "select memberId,serverId,name,thumbnailUrl,thumbnail,sex,height,weight,birthday,state,info,id " +
                                    ",localDelete ,isChangeThumbnail ,createdDate  from tob_member where memberId=?",
                            args);
            if (cursor.moveToLast()) {
                member = new MemberBean();
                // Each column goes to the setter that insertMember filled it from, e.g. memberId
                // into setName and serverId into setBirthday.
                member.setName(cursor.getString(0));
                member.setBirthday(cursor.getString(1));
                member.setGender(cursor.getString(2));
                member.setAddress(cursor.getString(3));
                member.setPortraitPath(cursor.getString(4));
                member.setAge(cursor.getInt(5));
                member.setPhone(cursor.getString(6));
                member.setIdCard(cursor.getString(7));
                member.setEmail(cursor.getString(8));
                // Column 9 is state, so its value lands in setHeight, and localDelete at 12 lands
                // in setType.
                member.setHeight(cursor.getInt(9));
                member.setRemark(cursor.getString(10));
                member.setSequence(cursor.getInt(11));
                member.setType(cursor.getInt(12));
                member.setStatus(cursor.getInt(13));
                member.setEmergencyContact(cursor
                        .getString(14));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return member;
    }

    /**
     * Lists members not marked localDelete 3, newest createdDate first; on failure the rows read
     * so far are returned.
     */
    public final ArrayList queryAllMembers() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList list = null;
        list = new ArrayList();

        try {
            db = this.dbHelper.getWritableDatabase();
            // This select puts createdDate at 12 and localDelete at 13, unlike queryMember, so the
            // index-to-setter pairs below differ from there, and no status is set.
            cursor = db.rawQuery(
                    "select memberId,serverId,name,thumbnailUrl,thumbnail,sex,height,weight,birthday,state,info,id " +
                            ",createdDate,localDelete from tob_member where localDelete !=?  order by createdDate DESC",
                    new String[] { "3" });
            Logger.log("mg","cursor.."+cursor.getCount());
            while (cursor.moveToNext()) {
                MemberBean member = new MemberBean();
                member.setName(cursor.getString(0));
                member.setBirthday(cursor.getString(1));
                member.setGender(cursor.getString(2));
                member.setAddress(cursor.getString(3));
                member.setPortraitPath(cursor.getString(4));
                member.setAge(cursor.getInt(5));
                member.setPhone(cursor.getString(6));
                member.setIdCard(cursor.getString(7));
                member.setEmail(cursor.getString(8));
                member.setHeight(cursor.getInt(9));
                member.setRemark(cursor.getString(10));
                member.setSequence(cursor.getInt(11));
                member.setEmergencyContact(cursor
                        .getString(12));
                member.setType(cursor.getInt(13));
                list.add(member);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return list;
    }

    /**
     * Overwrites the clock whose _id equals getHour and returns true only if a row changed.
     */
    public final boolean updateClock(ClockBean clock) {
        boolean success;
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.timeColumn,
                    String.valueOf(clock.getTimestamp()));
            values.put(DatabaseHelper.stateColumn,
                    Integer.valueOf(clock.getMinute()));
            values.put(DatabaseHelper.repeatColumn,
                    clock.getName());
            values.put(DatabaseHelper.ringColumn,
                    Integer.valueOf(clock.getRepeat()));
            values.put(DatabaseHelper.contentColumn,
                    clock.getRemark());
            success = db.update(DatabaseHelper.tableName,
                    values, DatabaseHelper.idColumn + "="
                            + clock.getHour(), null) > 0;
            // Reached only on the success path; an exception skips this close.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Returns at most 10 members with state 0, starting at offset 0; with 25 such rows only 10
     * come back, and without an order by SQLite picks which.
     */
    public final ArrayList queryUnsyncedMembers() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList list = null;
        list = new ArrayList();

        try {
            db = this.dbHelper.getWritableDatabase();
            cursor = db
                    .rawQuery(
                            "select memberId,serverId,name,thumbnailUrl,thumbnail,sex,height,weight,birthday,state,info,id " +
                                    ",localDelete ,isChangeThumbnail ,createdDate  from tob_member where state=? limit ?,?",
                            new String[] { "0", "0", "10" });
            while (cursor.moveToNext()) {
                MemberBean member = new MemberBean();
                member.setName(cursor.getString(0));
                member.setBirthday(cursor.getString(1));
                member.setGender(cursor.getString(2));
                member.setAddress(cursor.getString(3));
                member.setPortraitPath(cursor.getString(4));
                member.setAge(cursor.getInt(5));
                member.setPhone(cursor.getString(6));
                member.setIdCard(cursor.getString(7));
                member.setEmail(cursor.getString(8));
                member.setHeight(cursor.getInt(9));
                member.setRemark(cursor.getString(10));
                member.setSequence(cursor.getInt(11));
                member.setType(cursor.getInt(12));
                member.setStatus(cursor.getInt(13));
                member.setEmergencyContact(cursor
                        .getString(14));
                list.add(member);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return list;
    }

    /**
     * Marks the measure with localDelete 3 and state 0, which excludes it from
     * loadMeasureChartItems and puts it in queryUnsyncedMeasures; returns false only if the
     * statement throws.
     */
    public final boolean markMeasureDeleted(String measureId) {
        boolean success = true;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL(
                    "update tob_measure set localDelete = ? ,state = ? where measureId = ?",
                    new Object[] { Integer.valueOf(3), Integer.valueOf(0),
                            measureId });
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return success;
    }

    /**
     * Returns the measure with this measureId or null when none exists or reading fails; deviceId
     * and updateDate are not selected.
     */
    public final MeasureBean queryMeasure(String measureId) {
        SQLiteDatabase db;
        MeasureBean measure;
        Cursor cursor;
        db = null;
        measure = null;
        cursor = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            String[] args = new String[1];
            args[0] = measureId;
            cursor = db
                    .rawQuery(
                            "select id,memberId,measureId,serverId,sbpValue,dbpValue,hhValue,info,state,measureHour,measureDate, localDelete from tob_measure where measureId =?",
                            args);
            // measureId is not declared unique here, so if several rows match only the first
            // returned is read.
            if (cursor.moveToFirst()) {
                measure = new MeasureBean();
                measure.setSequence(cursor.getInt(0));
                measure.setNote(cursor.getString(1));
                measure.setUnit(cursor.getString(2));
                measure.setDeviceCode(cursor.getString(3));
                measure.setSystolic(cursor.getInt(4));
                measure.setDiastolic(cursor.getInt(5));
                measure.setPulse(cursor.getInt(6));
                measure.setDate(cursor.getString(7));
                measure.setStatus(cursor.getInt(8));
                measure.setTime(cursor.getString(9));
                // Column 10 is measureDate and goes to setRemark, and localDelete at 11 goes to
                // setWeight, mirroring insertMeasure's mapping.
                measure.setRemark(cursor.getString(10));
                measure.setWeight(cursor.getInt(11));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Resets measure so a row half-read before the exception is not returned.
            if (measure != null)
                measure = null;
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return measure;
    }

    /**
     * Empties both measure and member tables; the two deletes are not in a transaction, so if the
     * second throws the first stays done.
     */
    public final boolean clearAllData() {
        boolean success = true;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("tob_measure", null, null);
            db.delete("tob_member", null, null);
            db.close();
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Returns one hour value per measurement with localDelete 1, keeping duplicates, so three
     * readings taken at hour 8 give three entries of 8.
     */
    public final ArrayList queryMeasureHours(String memberId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList list = new ArrayList();
        try {
            db = this.dbHelper.getWritableDatabase();
            cursor = db.rawQuery(
                    "select measureDate from tob_measure where memberId=? and localDelete=?", new String[] { memberId,"1" });
            while (cursor.moveToNext()) {
                list.add(Integer.valueOf(DateUtil.toHour(cursor
                        .getString(0))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return list;
    }

    /**
     * Uses the same three delete clauses and arguments as deleteInvalidMembers, applied to
     * measurements.
     */
    public final boolean deleteInvalidMeasures() {
        boolean success = true;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String where = "(serverId=? and localDelete=?) or (serverId !=? and localDelete=? and state=?) or (serverId=? and localDelete=?)";
            String[] whereArgs = new String[] { "", "1", "", "3", "1", "", "3" };
            int n = db.delete("tob_measure", where, whereArgs);
            Logger.log("mg", "deleteInvalidMeasure:" + n);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * Collects every measurement with state 0 into lists keyed by memberId; returns an empty map
     * when none exist and null on failure.
     */
    public final HashMap queryUnsyncedMeasures() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        HashMap ms = new HashMap();
        try {
            db = dbHelper.getWritableDatabase();
            String state = "0";
            cursor = db
                    .rawQuery(
                            "select id,memberId,measureId,serverId,sbpValue,dbpValue,hhValue,info,state,measureHour,measureDate, localDelete from tob_measure where state =?",
                            new String[] { state });
            while (cursor.moveToNext()) {
                MeasureBean m = new MeasureBean();
                // Reads the same columns into the same setters as queryMeasure.
                m.setSequence(cursor.getInt(0));
                String memberId = cursor.getString(1);
                m.setNote(memberId);// 设置归属人Id
                m.setUnit(cursor.getString(2));
                m.setDeviceCode(cursor.getString(3));
                m.setSystolic(cursor.getInt(4));
                m.setDiastolic(cursor.getInt(5));
                m.setPulse(cursor.getInt(6));
                m.setDate(cursor.getString(7));
                m.setStatus(cursor.getInt(8));
                m.setTime(cursor.getString(9));
                m.setRemark(cursor.getString(10));
                m.setWeight(cursor.getInt(11));
                // Rows for member "a", "b", "a" give a map with "a" holding two measures and "b"
                // holding one, each list in cursor order.
                if (ms.containsKey(memberId)) {
                    ArrayList list = (ArrayList) ms.get(memberId);
                    list.add(m);
                } else {
                    ArrayList list = new ArrayList();
                    list.add(m);
                    ms.put(memberId, list);
                }

            }
        } catch (Exception e) {
            // Drops the partly built map so callers see null instead of an incomplete set.
            ms = null;
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return ms;
    }

    /**
     * Returns all clock rows as beans, an empty list when the table is empty and null when reading
     * throws.
     */
    public final ArrayList queryAllClocks() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList clocks = null;
        try {
            db = dbHelper.getWritableDatabase();
            clocks = new ArrayList();
            cursor = db.query(true, DatabaseHelper.tableName, null, null,
                    null, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    if (cursor.moveToFirst()) {
                        // Reads the first row before advancing, so this loop needs the moveToFirst
                        // above to have succeeded.
                        do {
                            ClockBean bean = new ClockBean();

                            // Field mapping is the same as in queryClock, including _id into
                            // setHour.
                            bean.setHour(cursor.getInt(cursor
                                    .getColumnIndex(DatabaseHelper.idColumn)));
                            bean.setTimestamp(Long
                                    .valueOf(
                                            cursor.getString(cursor
                                                    .getColumnIndex(DatabaseHelper.timeColumn)))
                                    .longValue());
                            bean.setMinute(cursor.getInt(cursor
                                    .getColumnIndex(DatabaseHelper.stateColumn)));
                            bean.setName(cursor.getString(cursor
                                    .getColumnIndex(DatabaseHelper.repeatColumn)));
                            bean.setRepeat(cursor.getInt(cursor
                                    .getColumnIndex(DatabaseHelper.ringColumn)));
                            bean.setRemark(cursor.getString(cursor
                                    .getColumnIndex(DatabaseHelper.contentColumn)));

                            clocks.add(bean);
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            clocks = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return clocks;
    }

}
