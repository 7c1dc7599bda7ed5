/*
 * Describes a brand by required numeric id and name, with every other field nullable.
 */
package app.model

data class Brand (
        val id: Int,
        val name: String,
        val code: String?,
        val accountId: String?,
        val appInstallId: String?,
        val providers: List<String>?,
        val vaccines: List<Any>?
)
