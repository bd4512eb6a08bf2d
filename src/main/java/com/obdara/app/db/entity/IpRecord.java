/*
 * Plain holder for one row of the ip table: its _id and its IP text.
 */
package com.obdara.app.db.entity;

/**
 * IP表的一行
 */
public class IpRecord {
    public long id;
    public String ip;
}
