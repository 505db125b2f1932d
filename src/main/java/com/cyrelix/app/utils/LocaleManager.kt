package com.cyrelix.app.utils

import android.content.Context
import com.cyrelix.app.R
import com.cyrelix.app.model.CustomAction
import com.cyrelix.app.view.HomeActivity

/**
 * The app's option and menu lists, built from string resources in the current language. Stored
 * indexes (PrefUtil) point into these lists, so their order must stay.
 */
object LocaleManager {

    /** Indexed by PrefUtil.defTextSizeIndex; each label is a UISize type in getFontSizesList. */
    fun getTextSizeItems(context: Context): Array<String> = arrayOf(
        context.getString(R.string.str_small),
        context.getString(R.string.str_normal),
        context.getString(R.string.str_large),
        context.getString(R.string.str_xlarge)
    )

    /** Indexed by PrefUtil.defFontFamilyIndex; every choice but System uses the bundled Lato. */
    fun getFontFamilyItems(context: Context): Array<String> = arrayOf(
        context.getString(R.string.str_system),
        "Lato"
    )

    /** Indexed by PrefUtil.defThemeIndex, in KBaseActivity's theme order. */
    fun getThemes(context: Context): Array<String> = arrayOf(
        context.getString(R.string.str_default),
        context.getString(R.string.str_dark),
        context.getString(R.string.str_crystal),
        context.getString(R.string.str_crystal_blue),
        context.getString(R.string.str_gray)
    )

    /**
     * Indexed by PrefUtil.leftSwipeActionIndex and rightSwipeActionIndex; HomeActivity.swipeAction
     * compares the chosen label.
     */
    fun getSwipeActions(context: Context): Array<String> = arrayOf(
        context.getString(R.string.str_swipe_sim1),
        context.getString(R.string.str_swipe_sim2),
        context.getString(R.string.str_swipe_sms),
        context.getString(R.string.str_swipe_whatsapp)
    )

    /** In HomeActivity's ITEM_ order: call, edit before call, SMS, WhatsApp, view, delete, delete group. */
    fun getOnLongCLickItemsForRecentCall(context: Context): Array<String> = arrayOf(
        context.getString(R.string.str_call),
        context.getString(R.string.str_edit_number_before_call),
        context.getString(R.string.str_send_sms),
        context.getString(R.string.str_send_whatsapp),
        context.getString(R.string.str_view_contact),
        context.getString(R.string.str_delete_call),
        context.getString(R.string.str_delete_call_group)
    )

    /** In HomeActivity's ITEM_ order: call, edit before call, SMS, WhatsApp, view, edit, delete. */
    fun getOnLongCLickItemsForContacts(context: Context): Array<String> = arrayOf(
        context.getString(R.string.str_call),
        context.getString(R.string.str_edit_number_before_call),
        context.getString(R.string.str_send_sms),
        context.getString(R.string.str_send_whatsapp),
        context.getString(R.string.str_view_contact),
        context.getString(R.string.str_edit_contact),
        context.getString(R.string.str_delete_contact)
    )

    /** A number on the contact detail screen: call, edit before call, SMS, WhatsApp, copy. */
    fun getDetailedOnLongCLickItems(context: Context): Array<String> = arrayOf(
        context.getString(R.string.str_call),
        context.getString(R.string.str_edit_number_before_call),
        context.getString(R.string.str_send_sms),
        context.getString(R.string.str_send_whatsapp),
        context.getString(R.string.str_copy_contact)
    )

    /** The rows shown for a typed number that matches no contact; position is the action id. */
    fun getCustomActionList(context: Context): ArrayList<CustomAction> = arrayListOf(
        CustomAction(HomeActivity.ID_ADD_TO_CONTACTS, context.getString(R.string.add_to_contacts), R.drawable.ic_add_contact),
        CustomAction(HomeActivity.ID_SEND_SMS, context.getString(R.string.send_sms), R.drawable.ic_sms_send),
        CustomAction(HomeActivity.ID_SEND_WHATSAPP, context.getString(R.string.str_send_whatsapp), R.drawable.ic_whatsapp_send),
        CustomAction(HomeActivity.ID_SEARCH_THE_WEB, context.getString(R.string.search_web), R.drawable.ic_search_web)
    )
}
