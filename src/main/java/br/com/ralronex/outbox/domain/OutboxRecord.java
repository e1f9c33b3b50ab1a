/*
 * Declares the accessors a persisted outbox entry must expose, plus default methods that fill any
 * implementation in place. ofEvent delegates to initialize and then sets headers, which initialize
 * leaves untouched. Both methods return the same instance for chaining.
 */
package br.com.ralronex.outbox.domain;

import java.time.LocalDateTime;
import java.util.UUID;

public interface OutboxRecord {

    UUID getId();
    void setId(UUID id);
    LocalDateTime getOccurredOn();
    void setOccurredOn(LocalDateTime occurredOn);
    String getKey();
    void setKey(String key);
    String getAggregateType();
    void setAggregateType(String aggregateType);
    String getAggregateId();
    void setAggregateId(String aggregateId);
    OutboxActions getAction();
    void setAction(OutboxActions action);
    String getPayload();
    void setPayload(String payload);
    Boolean getSended();
    void setSended(Boolean sended);
    String getHeaders();
    void setHeaders(String headers);

    /**
     * Sets every field except headers and resets the sent flag to false, so a reused instance is
     * marked unsent again. Note that key comes before occurredOn in the argument order.
     */
    default OutboxRecord initialize(final UUID id, final String key, final LocalDateTime occurredOn, final String aggregateType, final String aggregateId, final OutboxActions action, final String payload){
        setId(id);
        setKey(key);
        setOccurredOn(occurredOn);
        setAggregateType(aggregateType);
        setAggregateId(aggregateId);
        setPayload(payload);
        setAction(action);
        setSended(false);
        return this;
    }

    default OutboxRecord ofEvent( final OutboxEvent event){
        this.initialize(
                event.getId(),
                event.getKey(),
                event.getOccurredOn(),
                event.getAggregateType(),
                event.getAggregateId(),
                event.getAction(),
                event.getPayload());
        // Needed because initialize has no headers parameter; without this line the record keeps
        // whatever headers it held before.
        this.setHeaders(event.getHeaders());
        return this;
    }

}
