/*
 * Declares CollectSongListBean, an entity type with no fields or methods.
 */
package com.easy.qqcloudmusic.entity;

public class CollectSongListBean {
}
