/*
 * Callback through which a list row reports an action and its position.
 */
package com.elbelia.module.positionInvite;

interface InviteItemClickListener {
    void onClick(int type, int position);
}
