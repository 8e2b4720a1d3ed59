package entity

/**
 * Display names of contact folders: a reserved folder name (such as "__SELFADDRESS__") is shown as
 * its localized label; any other name is kept as it is.
 */
object DisplayNames {
    fun toPreferredName(name: String): String = ContactFolderLabels.resolveLabel(name)
}
