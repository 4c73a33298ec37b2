/*
 * Holds temperature range, step, unit and mode lists, defaulting to 16–30 in steps of 1.
 */
package galrovan.android.tbh.cn.data

data class SmartIrMeta(
    val minTemperature: Int = 16,
    val maxTemperature: Int = 30,
    val precision: Double = 1.0,
    val operationModes: List<String> = emptyList(),
    val fanModes: List<String> = emptyList(),
    val temperatureUnit: String = "C",
)
