/*
 * Callback through which list rows report a delete or edit tap, with the row's position and
 * entity.
 */
package com.elbelia.activity.myresume;

import com.elbelia.module.entity.WorkAndEducationListsEntity;

/**
 * 对自定义adapter实现响应onAction的接口
 */
interface WorkEducationActionListener {
    void onAction(String type, int position, WorkAndEducationListsEntity entity);
}
