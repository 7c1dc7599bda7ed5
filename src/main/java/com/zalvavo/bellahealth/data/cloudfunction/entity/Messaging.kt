/*
 * Groups account and install identifiers, entry points and a proctoring flag.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

data class Messaging(
    val account_id: String,
    val app_install_id: String,
    val entry_points: EntryPoints,
    val is_proctoring_enabled: Boolean
)
