/*
 * Holds one outbox entry as a plain value object, built from a stored record by ofRecord. Lombok
 * supplies the accessors, equality, a builder and both constructors.
 */
package br.com.ralronex.outbox.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDateTime;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class OutboxEvent {

    private UUID id;
    @ToString.Exclude
    private LocalDateTime occurredOn;
    @ToString.Exclude
    private String key;
    private String aggregateType;
    private String aggregateId;
    private OutboxActions action;
    @ToString.Exclude
    private String payload;
    /**
     * Jackson leaves this field out of JSON. It is also left out of the generated toString, along
     * with the timestamp, key and payload, so that output shows only the id, aggregate type,
     * aggregate id and action.
     */
    @JsonIgnore
    @ToString.Exclude
    private String headers;

    /**
     * Copies each record field one to one. The sent flag is not copied, so the event carries no
     * delivery state.
     */
    public static OutboxEvent ofRecord(OutboxRecord outboxRecord) {
        return OutboxEvent.builder()
                .id(outboxRecord.getId())
                .occurredOn(outboxRecord.getOccurredOn())
                .key(outboxRecord.getKey())
                .aggregateType(outboxRecord.getAggregateType())
                .aggregateId(outboxRecord.getAggregateId())
                .action(outboxRecord.getAction())
                .payload(outboxRecord.getPayload())
                .headers(outboxRecord.getHeaders())
                .build();
    }

}
