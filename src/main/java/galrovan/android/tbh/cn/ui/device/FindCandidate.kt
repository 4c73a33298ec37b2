/*
 * Looks up the catalog candidate that a saved remote points to, using the remote's candidate id.
 */
package galrovan.android.tbh.cn.ui.device

import galrovan.android.tbh.cn.data.RemoteCatalog
import galrovan.android.tbh.cn.data.RemoteCandidate
import galrovan.android.tbh.cn.data.SavedRemote

/**
 * Unlike deviceName, this does not catch exceptions, so any exception from getCandidate reaches
 * the caller.
 */
internal fun findCandidate(
    catalog: RemoteCatalog,
    remote: SavedRemote,
): RemoteCandidate? =
    catalog.getCandidate(remote.candidateId)
