/*
 * Callback contract for a tap on a policy type item's button, passing the item's position and its
 * TalentTypeDataItemEntity.
 */
package com.elbelia.module.talentPolicy.utils;

import com.elbelia.module.talentPolicy.entity.TalentTypeDataItemEntity;

public interface OnPolicyTypeItemButtonClickListener {
    void OnPolicyTypeItemButtonClick(int position, TalentTypeDataItemEntity item);
}
