/*
 * Creates ten task objects for one id, wires each to the state machine through a ModuleTag named
 * after its class, and sorts them into lists. The host context must be a ServiceAccessor, which
 * supplies the socket, profile and core components, while the application host supplies the app
 * context and version. allServices holds nine of the tasks, leaving out historyService, which
 * alone fills historyServices. connectionServices and messagingServices split those nine into four
 * and five. The fields are public and the lists are mutable ArrayLists.
 */
package app.sdk.core;

import app.conversation.fetch.AbstractTask;
import app.conversation.fetch.CloseConnectionTask;
import app.conversation.fetch.ConfigurationFetcherTask;
import app.conversation.fetch.CsdsTask;
import app.conversation.fetch.DataBaseTask;
import app.conversation.fetch.IdentityModule;
import app.conversation.fetch.PresenceModule;
import app.conversation.fetch.ProfileModule;
import app.conversation.fetch.PushModule;
import app.conversation.fetch.TrackingModule;
import app.conversation.fetch.UnAuthGetEngagementTask;

import ams.store.ServiceAccessor;
import core.AppComponents;
import app.session.AppHost;

import modules.ModuleTag;
import ng.StateMachine;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *         Class where all the services are registered.
 * 
 */
public class ServiceRegistry {

    /**
     * Field names differ from the task types: sessionService is a CsdsTask, messagingService a
     * ConfigurationFetcherTask, connectionService an UnAuthGetEngagementTask and historyService a
     * CloseConnectionTask.
     */
    public final AbstractTask sessionService,
            profileService,
            messagingService,
            presenceService,
            storageService,
            connectionService,
            pushService,
            identityService,
            trackingService,
            historyService;


    public List<AbstractTask> allServices;

    public List<AbstractTask> connectionServices;

    public List<AbstractTask> messagingServices;

    public List<AbstractTask> historyServices;

    public ServiceRegistry(StateMachine stateMachine, HostContext config, String id) {
        // AppHost.instance must already be set, since it is used without a check for the version
        // and the application context.
        AppHost host = AppHost.instance;
        String hostVersion = host.getHostVersion();
        // The cast requires config to be a ServiceAccessor; any other HostContext throws
        // ClassCastException here, before any task is built.
        ServiceAccessor context = (ServiceAccessor) config;

        this.sessionService = new CsdsTask(host.getApplicationContext(), context.getSocket(), id);
        // Each listener is a ModuleTag on the shared state machine, tagged with the task's simple
        // class name, for example "CsdsTask".
        sessionService.listener = new ModuleTag(stateMachine, CsdsTask.class.getSimpleName());
        this.profileService = new ProfileModule(context.getSocket());
        profileService.listener = new ModuleTag(stateMachine, ProfileModule.class.getSimpleName());
        this.messagingService = new ConfigurationFetcherTask(context.getSocket());
        messagingService.listener = new ModuleTag(stateMachine, ConfigurationFetcherTask.class.getSimpleName());
        this.presenceService = new PresenceModule(context.getSocket());
        presenceService.listener = new ModuleTag(stateMachine, PresenceModule.class.getSimpleName());
        this.pushService = new PushModule(context.getSocket(), context.getProfile(), hostVersion);
        pushService.listener = new ModuleTag(stateMachine, PushModule.class.getSimpleName());
        this.connectionService = new UnAuthGetEngagementTask(context.getSocket());
        connectionService.listener = new ModuleTag(stateMachine, UnAuthGetEngagementTask.class.getSimpleName());
        this.identityService = new IdentityModule(id);
        identityService.listener = new ModuleTag(stateMachine, IdentityModule.class.getSimpleName());
        AppComponents components;
        // Arguments are evaluated left to right, so components is assigned while reading storage
        // and is then read for storageOptions, both from one read of context.core.components.
        this.storageService = new DataBaseTask(context.getProfile(),
                (components = context.core.components).storage,
                components.storageOptions);
        storageService.listener = new ModuleTag(stateMachine, DataBaseTask.class.getSimpleName());
        // Reads context.core.components again instead of the local components.
        this.trackingService = new TrackingModule(context.getSocket(), context.core.components.tracker);
        trackingService.listener = new ModuleTag(stateMachine, TrackingModule.class.getSimpleName());

        // Wired like the other tasks, but kept out of allServices.
        this.historyService = new CloseConnectionTask(context.getSocket());
        historyService.listener = new ModuleTag(stateMachine, CloseConnectionTask.class.getSimpleName());
        // The capacity is only a starting size; ArrayList grows past it, as the nine adds here
        // show.
        allServices = new ArrayList<>(6);
        allServices.add(sessionService);
        allServices.add(profileService);
        allServices.add(messagingService);
        allServices.add(presenceService);
        allServices.add(storageService);
        allServices.add(connectionService);
        allServices.add(pushService);
        allServices.add(identityService);
        allServices.add(trackingService);
        
        // The group lists hold the same task objects as allServices, so each of these tasks sits
        // in two lists at once.
        connectionServices = new ArrayList<>(3);
        connectionServices.add(storageService);
        connectionServices.add(connectionService);
        connectionServices.add(pushService);
        connectionServices.add(trackingService);

        // Together with connectionServices, this covers each entry of allServices exactly once.
        messagingServices = new ArrayList<>(6);
        messagingServices.add(messagingService);
        messagingServices.add(presenceService);
        messagingServices.add(sessionService);
        messagingServices.add(identityService);
        messagingServices.add(profileService);
        
        // The only list that holds historyService.
        historyServices = new ArrayList<>();
        historyServices.add(historyService);
    }
}
