package pipeline;

import kotlin.coroutines.CoroutineContext;

import pipeline.e_2;
import y8.F_2;
import y8.m;
import y8.o_2;
import y8.t_2;

public final class PluginSessionImpl implements PluginSession {
    public final m8.b_2 host;
    public final t_2 settings;
    public final F_2 engine;
    public final o_2 monitor;
    public final D8.f_2 attributes;

    /**
     * Copies four fields out of the contract once, so later changes to the contract's fields are
     * not seen here.
     */
    public PluginSessionImpl(m8.b_2 host, e_2 contract) {
        super();
        this.host = host;

        this.settings = contract.b;
        this.engine = contract.a;
        this.monitor = contract.c;
        this.attributes = contract.f;
    }

    @Override
    public t_2 getSettings() {
        return this.settings;
    }

    @Override
    public D8.f_2 getAttributes() {
        return this.attributes;
    }

    @Override
    public CoroutineContext a() {
        // Not cached: each call asks the host for its context.
        return host.a();
    }

    @Override
    public m b() {
        return this.monitor;
    }

    @Override
    public F_2 getEngine() {
        return this.engine;
    }
}
