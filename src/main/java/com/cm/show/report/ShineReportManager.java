/*
 * Batches reports. enqueue offers ParameterBuilder items to an AsyncConsumeQueue, whose listeners
 * forward each consumed item as MSG_ADD and a thread exit as MSG_FLUSH to ReportHandler on a
 * dedicated HandlerThread. On that thread, items collect in pendingBuilders until flush merges
 * them into one JSON array, attaches it to the shared ReportParameter and posts the body.
 */
package com.cm.show.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.utils.NetworkUtil;
import com.cm.show.report.base.AsyncConsumeQueue;
import com.cm.show.report.base.AsyncConsumeQueue$1;
import com.cm.show.report.builder.base.ParameterBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShineReportManager
{
	private static final String TAG = ShineReportManager.class.getSimpleName();
	
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile ShineReportManager instance;
	
	public static ShineReportManager getInstance()
	{
		if (instance == null)
		{
			synchronized (ShineReportManager.class)
			{
				if (instance == null)
				{
					instance = new ShineReportManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Called after a login: asks the server, on the handler thread, for the upack
	 * sent with every report, passing the login token when there is one.
	 */
	public static void init()
	{
		ShineReportManager manager = getInstance();
		Message message = manager.handler.obtainMessage(ReportHandler.MSG_UPACK_BG);
		message.obj = ShineLoginUserInfo.getToken();
		manager.handler.sendMessage(message);
	}
	
	private HandlerThread mHandlerThread;
	public Handler handler;
	private AsyncConsumeQueue<ParameterBuilder> consumeQueue;
	ReportParameter reportParameter;
	List<ParameterBuilder> pendingBuilders;
	
	private ShineReportManager()
	{
		mHandlerThread = new HandlerThread(ShineReportManager.class.getSimpleName());
		mHandlerThread.start();
		// The handler is bound to this thread's looper, so each ReportHandler message, and every
		// flush and pendingBuilders change it makes, runs serially on that one thread.
		handler = new ReportHandler(this, mHandlerThread.getLooper());
		
		consumeQueue = new AsyncConsumeQueue<ParameterBuilder>();
		consumeQueue.threadStateListener = new ThreadIdleListener(this);
		consumeQueue.consumeListener = new ReportConsumeListener(this);
		
		reportParameter = new ReportParameter();
		pendingBuilders = new ArrayList<ParameterBuilder>();
	}
	
	public final void sendUpack(final String upack)
	{
		if (!TextUtils.isEmpty(upack))
		{
			Message message = handler.obtainMessage(ReportHandler.MSG_UPACK);
			message.obj = upack;
			handler.sendMessage(message);
		}
	}
	
	public final void enqueue(final ParameterBuilder builder)
	{
		if (builder != null)
		{
			AsyncConsumeQueue<ParameterBuilder> queue = consumeQueue;
            if (builder != null)
            {
                // 线程是否已经开始
                if (queue.thread == null)
                {
                    // Starts the consumer thread lazily on the first enqueue. The second null
                    // check inside the lock ensures that two racing callers create only one
                    // thread.
                    synchronized (queue)
                    {
                        // double check
                        if (queue.thread == null)
                        {
                            queue.thread =
                                    new Thread(new AsyncConsumeQueue$1(queue));
                            queue.thread.setName(AsyncConsumeQueue.class.getName());
                            queue.thread.start();
                        }
                    }
                }
                // 加信息加入队列，通知线程消费
                Queue<ParameterBuilder> consumeQueue = queue.queue;
                // Offer and notify run while holding the queue's own monitor, which Java requires
                // for notify, and notify wakes one thread waiting on it.
                synchronized (consumeQueue)
                {
                    queue.queue.offer(builder);
                    queue.queue.notify();
                }
            }
		}
	}
	
	final void flush()
	{
		// Both early returns keep pendingBuilders intact: an empty list sends nothing, and a flush
		// while offline leaves the batch for the next attempt.
		if (pendingBuilders.isEmpty())
		{
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(ApplicationDelegate.getContext()))
		{
			return;
		}
		// 将待发数据合并为data参数
		List<ParameterBuilder> builders = pendingBuilders;
		if (builders != null && !builders.isEmpty())
		{
			JSONArray array = new JSONArray();
			// Each builder's JSON text is parsed back into an object. For example, {"a":1} and
			// {"b":2} yield data [{"a":1},{"b":2}]; null, empty or unparseable items are dropped.
			for (ParameterBuilder item : builders)
			{
				if (item != null)
				{
					String json = item.build();
					if (!TextUtils.isEmpty(json))
					{
						try
						{
							array.put(new JSONObject(json));
						}
						catch (JSONException e)
						{
							// 跳过无法解析的数据
						}
					}
				}
			}
			reportParameter.builder.put("data", array.toString());
		}
		// Items are dropped once merged, whatever then happens to the request.
		pendingBuilders.clear();
		// 报送数据和参数
		String reportBody = reportParameter.buildRequestBody();
		if (!TextUtils.isEmpty(reportBody))
		{
			HttpMsg httpMsg = new HttpMsg();
			httpMsg.url = "https://collect.example/collect/collect";
			httpMsg.method = HttpMsg.Method.POST;
			httpMsg.responseText = reportBody;
			HttpManager.getInstance().enqueue(httpMsg);
		}
	}
	
	/**
	 * A missing or empty value counts as changed. Otherwise the value is compared, ignoring case,
	 * with the last pending builder: with last scenario "Home", "home" gives false and "feed"
	 * gives true, and an empty list gives false.
	 */
	final boolean isChanged(final String key, final ParameterBuilder builder)
	{
		String value = builder.get(key);
		if (TextUtils.isEmpty(value))
		{
			return true;
		}
		else
		{
			ParameterBuilder last = null;
			int count = pendingBuilders.size();
			if (count > 0)
			{
				last = pendingBuilders.get(count - 1);
			}
			return last != null && !value.equalsIgnoreCase(last.get(key));
		}
	}
	
}
