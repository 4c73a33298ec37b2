/*
 * Maps string routes to screens in one NavHost and passes the shared catalog, vault and emitter
 * down to the screens that need them. The add-remote flow carries its state in the route itself:
 * category id and name go to the brand screen, then category and brand ids and names go to the
 * match screen. Saving on the match screen pops back to home. A destination listener reports only
 * switches between the three entry routes home, me and toolbox, and it relies on remembered state
 * that outlives the listener's own registration.
 */
package galrovan.android.tbh.cn.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import galrovan.android.tbh.cn.data.Brand
import galrovan.android.tbh.cn.data.DeviceCategory
import galrovan.android.tbh.cn.data.RemoteCatalog
import galrovan.android.tbh.cn.data.SavedRemote
import galrovan.android.tbh.cn.data.store.SavedRemoteStore
import galrovan.android.tbh.cn.ir.IrEmitter
import galrovan.android.tbh.cn.ui.add.AddBrandScreen
import galrovan.android.tbh.cn.ui.add.AddCategoryScreen
import galrovan.android.tbh.cn.ui.add.AddMatchScreen
import galrovan.android.tbh.cn.ui.device.DevicePanelScreen
import galrovan.android.tbh.cn.ui.home.HomeScreen
import galrovan.android.tbh.cn.ui.me.MeScreen
import galrovan.android.tbh.cn.ui.tools.DecisionToyScreen
import galrovan.android.tbh.cn.ui.tools.IrSelfTestScreen
import galrovan.android.tbh.cn.ui.tools.MirrorScreen
import galrovan.android.tbh.cn.ui.tools.PomodoroScreen
import galrovan.android.tbh.cn.ui.tools.ToolboxScreen
import galrovan.android.tbh.cn.ui.tools.WhiteNoiseScreen

/**
 * 应用根导航：首页、我的、工具箱、添加遥控器流程与设备面板。
 */
@Composable
fun NavRoot(
    catalog: RemoteCatalog,
    vault: SavedRemoteStore,
    emitter: IrEmitter,
    onOpenTerms: () -> Unit,
    onOpenPrivacy: () -> Unit,
    /** 三入口（home/me/toolbox）之间切换时回报一次——只认这三个，细页不回报；首次落定不回报 */
    onRouteChanged: ((String) -> Unit)? = null,
) {
    // Remembered, so the same controller survives recomposition; every callback below captures it,
    // and the listener effect is keyed on it.
    val nav = rememberNavController()

    // 上一次落定的入口；首次落定只记下，不回报
    var lastTop by remember { mutableStateOf<String?>(null) }
    // Both flags are remembered outside the effect, so they survive when the effect is re-keyed
    // (for example, a new onRouteChanged lambda). A re-registered listener that sees the current
    // destination again finds top == lastTop and stays silent.
    var awaitingFirst by remember { mutableStateOf(true) }

    DisposableEffect(nav, onRouteChanged) {
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            // 取路由首段再认
            val top = destination.route?.substringBefore('/') ?: return@OnDestinationChangedListener
            // Example sequence: "home" only sets lastTop (first landing). "me" then reports "me".
            // "panel/42" yields "panel", which is not in the set, so it is ignored. Popping back
            // to "me" matches lastTop and is skipped. Only the later move to "home" reports again.
            if (top in setOf("home", "me", "toolbox") && top != lastTop) {
                if (awaitingFirst) {
                    awaitingFirst = false
                    lastTop = top
                    return@OnDestinationChangedListener
                }
                // Reports before updating lastTop; when onRouteChanged is null, lastTop is still
                // updated so tracking stays consistent.
                onRouteChanged?.invoke(top)
                lastTop = top
            }
        }
        nav.addOnDestinationChangedListener(listener)
        // Removing the listener on dispose keeps listeners from stacking up each time the effect
        // restarts with a new key.
        onDispose { nav.removeOnDestinationChangedListener(listener) }
    }

    // Home is the start destination, so it always sits at the bottom of the back stack; the match
    // screen's popBackStack("home", ...) depends on that.
    NavHost(navController = nav, startDestination = "home") {
        composable("home") {
            // remember(nav) keeps each callback's identity stable across recompositions of this
            // entry, so HomeScreen is not handed new lambdas on every pass.
            val onAddDevice = remember(nav) { { nav.navigate("add/category") } }
            val onOpenMe = remember(nav) { { nav.navigate("me") } }
            val onOpenToolbox = remember(nav) { { nav.navigate("toolbox") } }
            // The remote's id becomes the single path segment that the "panel/{remoteId}"
            // destination reads back as remoteId.
            val onOpenPanel = remember(nav) { { remote: SavedRemote -> nav.navigate("panel/${remote.id}") } }
            HomeScreen(
                vault = vault,
                catalog = catalog,
                onAddClick = onAddDevice,
                onMeClick = onOpenMe,
                onToolboxClick = onOpenToolbox,
                onRemoteClick = onOpenPanel,
            )
        }
        // 「我的」：含用户协议、隐私政策入口
        composable("me") {
            // popBackStack returns a Boolean, but the declared () -> Unit type makes the lambda
            // discard it.
            val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
            MeScreen(
                vault = vault,
                onBack = onBack,
                onOpenTerms = onOpenTerms,
                onOpenPrivacy = onOpenPrivacy,
            )
        }
        // 工具箱：选中的工具打开 tools/<toolId>
        composable("toolbox") {
            val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
            // toolId must equal one of the five tools/ routes declared below; navigate with a
            // route that matches no destination throws IllegalArgumentException.
            val onToolSelected = remember(nav) { { toolId: String -> nav.navigate("tools/$toolId") } }
            ToolboxScreen(onBack = onBack, onOpenTool = onToolSelected)
        }
        // 工具页
        composable("tools/tool_ir_test") {
            val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
            IrSelfTestScreen(emitter = emitter, onBack = onBack)
        }
        composable("tools/tool_decision") {
            val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
            DecisionToyScreen(onBack = onBack)
        }
        composable("tools/tool_noise") {
            val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
            WhiteNoiseScreen(onBack = onBack)
        }
        composable("tools/tool_pomodoro") {
            val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
            PomodoroScreen(onBack = onBack)
        }
        composable("tools/tool_mirror") {
            val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
            MirrorScreen(onBack = onBack)
        }
        // 选类别：添加遥控器的第 1 屏
        composable("add/category") {
            val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
            // Id and name go into the path as raw segments; for example, id "tv" and name "TV"
            // produce "add/brand/tv/TV", which the next destination splits back into deviceId and
            // deviceName.
            val onCategoryPicked = remember(nav) { { category: DeviceCategory -> nav.navigate("add/brand/${category.id}/${category.name}") } }
            AddCategoryScreen(catalog = catalog, onBack = onBack, onPickCategory = onCategoryPicked)
        }
        // 选品牌：第 2 屏——选此类的品牌
        composable(
            route = "add/brand/{deviceId}/{deviceName}",
            arguments = listOf(
                navArgument("deviceId") { type = NavType.StringType },
                navArgument("deviceName") { type = NavType.StringType },
            ),
        ) { backStackEntry ->
            val deviceId: String = backStackEntry.arguments?.getString("deviceId") ?: ""
            // If the entry has no arguments bundle, both values fall back to empty strings instead
            // of failing, and the screen receives them as they are.
            val deviceName: String = backStackEntry.arguments?.getString("deviceName") ?: ""
            val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
            // Keyed on deviceId and deviceName as well as nav, so the callback is rebuilt if this
            // entry's arguments differ, and the match route always carries the current category.
            val onBrandPicked = remember(nav, deviceId, deviceName) { { brand: Brand ->
                nav.navigate("add/match/$deviceId/$deviceName/${brand.id}/${brand.name}")
            } }
            AddBrandScreen(
                catalog = catalog,
                deviceId = deviceId,
                deviceName = deviceName,
                onBack = onBack,
                onPickBrand = onBrandPicked,
            )
        }
        // 对码：第 3 屏；完成后可直接退回主页
        composable(
            route = "add/match/{deviceId}/{deviceName}/{brandId}/{brandName}",
            arguments = listOf(
                navArgument("deviceId") { type = NavType.StringType },
                navArgument("deviceName") { type = NavType.StringType },
                navArgument("brandId") { type = NavType.StringType },
                navArgument("brandName") { type = NavType.StringType },
            )
        ) { backStackEntry ->
            val deviceId: String = backStackEntry.arguments?.getString("deviceId") ?: ""
            val deviceName: String = backStackEntry.arguments?.getString("deviceName") ?: ""
            val brandId: String = backStackEntry.arguments?.getString("brandId") ?: ""
            val brandName: String = backStackEntry.arguments?.getString("brandName") ?: ""
            val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
            // 弹栈直到主页（主页本身保留）
            val onBackToHome: () -> Unit = remember(nav) { { nav.popBackStack("home", inclusive = false) } }
            // onSaved clears the whole add flow. A stack of home, add/category, add/brand/…,
            // add/match/… becomes just home, while onBack removes only the match screen.
            AddMatchScreen(
                catalog = catalog,
                vault = vault,
                emitter = emitter,
                deviceId = deviceId,
                deviceName = deviceName,
                brandId = brandId,
                brandName = brandName,
                onBack = onBack,
                onSaved = onBackToHome,
            )
        }
        // 设备操作面板
        composable(
            route = "panel/{remoteId}",
            arguments = listOf(
                navArgument("remoteId") { type = NavType.StringType },
            ),
        ) { backStackEntry ->
            val remoteId: String = backStackEntry.arguments?.getString("remoteId") ?: ""
            val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
            // remoteId may be empty if the argument is missing; the panel screen receives it
            // unchanged and resolves it against the vault and catalog itself.
            DevicePanelScreen(
                catalog = catalog,
                vault = vault,
                emitter = emitter,
                remoteId = remoteId,
                onBack = onBack,
            )
        }
    }
}
