/*
 * Server modes, each paired with a fixed string tag.
 */
package app.login2

enum class ServerMode(val tag: String) {
    PRODUCT(tag = "ProductServerMode"),
    PRESET(tag = "PresetServerMode"),
    TEST(tag = "TestServerMode"),
    DEV(tag = "DevServerMode")
}
