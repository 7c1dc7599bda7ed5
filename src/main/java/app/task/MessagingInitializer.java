/*
 * Starts the messaging components: it logs module versions, wraps the config's callback queue and
 * chat id in a QueueHolder, and hands context, config and a ComponentsInitializer to
 * AppHost.instance.init. The shared AppComponents in ServiceLocator is created on first use, under
 * a lock on the ServiceLocator.
 */
package app.task;

import android.content.Context;

import java.util.Objects;

import core.AppComponents;
import app.events2.ComponentsInitializer;
import app.events2.ServiceLocator;
import logging.Logger;
import app.maps.Intrinsics;
import ng.QueueHolder;
import app.session.AppHost;
import app.tasks.TaskQueue;

import app.conversation2.LogHelper;

public class MessagingInitializer {

	public String name;

	public void init(Context context, MessagingConfig messagingConfig) {
		Logger logger = Logger.instance;
		
		LogHelper.log("MessagingUi", "tag", "init: Infra module version = 5.7.1", "message", logger, "MessagingUi",
				"init: Infra module version = 5.7.1", null);
		
		LogHelper.log("MessagingUi", "tag", "init: UI module version = 5.7.1", "message", logger, "MessagingUi",
				"init: UI module version = 5.7.1", null);

		LogHelper.log("MessagingUi", "tag", "init: Messaging module version = 5.7.1", "message", logger, "MessagingUi",
				"init: Messaging module version = 5.7.1", null);
		
		Intrinsics.requireNonNullParam("MessagingUi", "tag");
		Intrinsics.requireNonNullParam("init: MessagingUi module version = 5.7.1", "message");
		logger.write("MessagingUi", "init: MessagingUi module version = 5.7.1", null);
		ServiceLocator appComponentsHolder = ServiceLocator.getInstance();

		// getQueue hands back the config's callback; release logs and copies the config's chatId
		// into name, the only place name is set in this class.
		QueueHolder queueHolder = new QueueHolder() {

			@Override
			public TaskQueue getQueue() {
				return messagingConfig.callback;
			}

			@Override
			public void release() {
				Logger.instance.write("MessagingUi", "Initializing...", null);
				MessagingInitializer.this.name = messagingConfig.chatId;
			}

		};

		// Checking and creating components inside the lock means concurrent init calls share one
		// AppComponents, and AppHost.init runs while the lock is held, so two inits do not
		// overlap.
		synchronized (appComponentsHolder) {
			if (appComponentsHolder.components == null) {
				appComponentsHolder.components = new AppComponents();
			}

			AppComponents appComponents = (AppComponents) appComponentsHolder.components;
			Objects.requireNonNull(appComponents);

			AppHost appHost = AppHost.instance;
			appHost.init(
					context,
					messagingConfig,
					new ComponentsInitializer(
							appComponents,
							queueHolder,
							context,
							messagingConfig
					)
			);
		}
	}


}
