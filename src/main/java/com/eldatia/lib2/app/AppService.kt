/*
 * Runs the background sync loop for the app's offline request queues and stops itself once they
 * drain. Each start launches one coroutine per queue id that waits executeDelay, syncs that queue
 * on IO when memory allows and the device is online and authorized, then reschedules itself. A
 * checker loop every 30 s runs PanoramaStitcher and sets isStopNeeded when SyncRequests reports an
 * empty queue; queue loops then stop rescheduling and the next checker pass calls stopAll. The
 * service also listens to repository UI events and, for updated visits flagged for it, broadcasts
 * photo counts and then clears the flag.
 */
package com.eldatia.lib2.app

import android.content.Context
import android.content.Intent

import com.eldatia.lib2.R
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.common.repo.RepoRealm
import com.eldatia.lib2.common.service.EldaTiaService
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.ocv.services.PanoramaStitcher
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper

import io.reactivex.disposables.Disposable

import com.eldatia.lib2.api.services.offline.QUEUE_MAIN_ID
import com.eldatia.lib2.api.services.offline.QUEUE_ONE_ID
import com.eldatia.lib2.api.services.offline.QUEUE_TWO_ID
import com.eldatia.lib2.api.services.offline.SyncRequests
import com.eldatia.lib2.common.networking.connectivity.ConnectivityListener
import com.eldatia.lib2.presentation.support.tools.SystemTools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delays in milliseconds: checker period, and the pause before a queue pass while online or
 * offline.
 */
private const val CHECK_QUEUE_PERIOD = 30_000L
private const val DELAY_WITH_INTERNET = 1_000L
private const val DELAY_WITHOUT_INTERNET = 60_000L

/**
 * Extra keys for the broadcast intent; the visit, store and user ones carry the visit's external
 * ids.
 */
const val VISIT_ID = "visit_id"
const val TASK_ID = "task_id"
const val INTERNAL_VISIT_ID = "internal_visit_id"
const val STORE_ID = "store_id"
const val USER_ID = "user_id"
const val INSTALL_ID = "install_id"

// Название действия для Broadcast, информирующего о завершении визита
private const val BROADCAST_VISIT_COMPLETED = "BROADCAST_VISIT_COMPLETED"
private const val TOTAL_PHOTOS = "total_photos"
private const val COMPLETED_PHOTOS = "completed_photos"
private const val RESULT = "result"

@Deprecated("")
class AppService : EldaTiaService() {

	/**
	 * Set only by the checker and never reset here, so once true no loop restarts.
	 */
	private var isStopNeeded = false
	private var serviceEvents: Disposable? = null
	/**
	 * Shared by all three queue loops: one offline pass sets 60 s for the next pass of every
	 * queue.
	 */
	private var executeDelay = DELAY_WITH_INTERNET

	override val activity: Class<*> get() = AppApp.get().mainActivity

	override val title get() = getString(R.string.app_name)
	override val text get() = getString(R.string.app_service)
	override val channelName get() = title
	override val channelID get() = title
	override val icon get() = R.drawable.app_logo

	/**
	 * Each start cancels and relaunches every loop, so repeated starts do not stack coroutines.
	 */
	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		val result = super.onStartCommand(intent, flags, startId)
		executeQueue(QUEUE_MAIN_ID)
		executeQueue(QUEUE_ONE_ID)
		executeQueue(QUEUE_TWO_ID)
		executeChecker()
		// Disposing first keeps one subscription, otherwise each start would add a listener and
		// duplicate broadcasts.
		serviceEvents?.dispose()
		serviceEvents = RepoRealm.uiEvents.subscribe {  it -> onData(it) }
		return result
	}

	override fun onDestroy() {
		serviceEvents?.dispose()
		for (job in queues) {
			job?.cancel()
		}
		checkerJob?.cancel()
		super.onDestroy()
	}

	companion object {
		fun isRunning(context: Context) = EldaTiaService.isRunning(context, AppService::class.java)
	}

	/**
	 * One job slot per queue, indexed by the queue id, so the ids must fall in 0..2.
	 */
	private val queues = mutableListOf<Job?>(null, null, null)

	private var checkerJob: Job? = null

	/**
	 * Reschedules itself at the end of each pass until isStopNeeded turns true; after stopAll
	 * empties queues this guard keeps it from indexing the list.
	 */
	internal fun executeQueue(q: Int) {
		if (!isStopNeeded) {
			queues[q]?.cancel()
			queues[q] = CoroutineScope(Dispatchers.Main).launch {
				delay(executeDelay)
				withContext(Dispatchers.IO) {
					// Проверяем объём доступной памяти
					if (!SystemTools(this@AppService).availableMemory.lowMemory) {
						// Example: online and authorized, the queue syncs and the next pass comes
						// after 1 s; otherwise nothing syncs and the next pass waits 60 s.
						executeDelay =
								if (ConnectivityListener.isConnected(this@AppService) && AppApp.get().authorized) {
									SyncRequests.executeQueue(q)
									DELAY_WITH_INTERNET
								} else {
									DELAY_WITHOUT_INTERNET
								}
					} else {
						// Недостаточно памяти
						AnalyticHelper(this@AppService).e("executeQueue", "Запуск очереди невозможен, мало памяти")
					}
				}
				executeQueue(q)
			}
		}
	}

	private fun stopAll() {
		for (job in queues) {
			job?.cancel()
		}
		queues.clear()
		AnalyticHelper(this).i("AppService.stopAll", "Остановка сервиса")
		stopSelf()
	}

	internal fun executeChecker() {
		if (isStopNeeded) {
			stopAll()
			return
		}
		PanoramaStitcher.execute(this)
		// This job is not kept in queues, so stopAll does not cancel it; it ends by returning
		// after stopAll. Cancelling the previous job keeps one checker loop when onStartCommand runs
		// again.
		checkerJob?.cancel()
		checkerJob = CoroutineScope(Dispatchers.Main).launch {
			delay(CHECK_QUEUE_PERIOD)
			withContext(Dispatchers.IO) {
				// An empty queue makes the next executeChecker call stop the service at once.
				isStopNeeded = SyncRequests.isQueueEmpty()
			}
			executeChecker()
		}
	}

	private fun sendBroadcastIfNeed(visitId: String) {
		val visit = StoreVisit.get(visitId) ?: return
		try {
			val photos = AppRepo.photos.select("visit_id", visit.id)
			// total leaves out photos in Photo.kBadPhotos states, while completed counts RECEIVED
			// photos among all of them.
			val allPhotos = photos.filter {
				it._state !in Photo.kBadPhotos
			}
			val total = allPhotos.size
			val completed = photos.filter {
				it._state == "RECEIVED"
			}.size
			val packageName = applicationContext.packageName
			val intent = Intent("$packageName.$BROADCAST_VISIT_COMPLETED")
			val photo = AppLib(this).resultForIntent(visit.id, null,null,true)
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
			intent.putExtra(INTERNAL_VISIT_ID, visit.id)
			intent.putExtra(TOTAL_PHOTOS, total.toString())
			intent.putExtra(COMPLETED_PHOTOS, completed.toString())
			intent.putExtra(RESULT, photo.toString())
			if (visit.externalVisitId != null) {
				intent.putExtra(VISIT_ID, visit.externalVisitId)
			}
			if (visit.externalStoreId != null) {
				intent.putExtra(STORE_ID, visit.externalStoreId)
			}
			if (visit.externalUserId != null) {
				intent.putExtra(USER_ID, visit.externalUserId)
			}
			AnalyticHelper().i("sendBroadcastIfNeed", "Отправлен бродкаст для визита $visitId всего ${total} выполнено ${completed}")
			sendBroadcast(intent)
		} finally {
			visit.isNeedSendBroadcast = false
			AppRepo.storeVisits.update(visit)
		}
	}

	private fun onData(data: Repo.Event) {
		// Broadcasts go out only when the app was opened from an intent.
		if (!AppApp.get().fromIntent) return
		if (data.type == Repo.EventType.UPDATE) {
			if (data.obj is StoreVisit) {
				val visit = data.obj as StoreVisit
				if (visit.isNeedSendBroadcast) {
					AnalyticHelper().i("AppService.onData", "Получен запрос на бродкаст для визита ${visit.id}")
					sendBroadcastIfNeed(visit.id)
				}
			}
		}
	}

}
