/*
 * Tests how outbox records and events convert into each other and how events render as text. Each
 * test fills a record row through setters, initialize or ofEvent, reads it back with
 * OutboxEvent.ofRecord, and compares the result with one shared event. Two more tests check which
 * fields Jackson JSON and toString leave out.
 */
package br.com.ralronex.outbox.domain;

import static org.junit.Assert.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.time.LocalDateTime;
import java.util.UUID;

import lombok.Data;
import org.junit.Test;

public class OutboxTest {

    @Data
    static class Row implements OutboxRecord {
        private UUID id;
        private LocalDateTime occurredOn;
        private String key;
        private String aggregateType;
        private String aggregateId;
        private OutboxActions action;
        private String payload;
        private Boolean sended;
        private String headers;
    }

    /**
     * Shared expected value. The arguments run in the order id, time, key, aggregate type,
     * aggregate id, action, payload, headers.
     */
    private final OutboxEvent event = new OutboxEvent(UUID.randomUUID(), LocalDateTime.of(2026, 1, 2, 3, 4),
            "k", "Order", "42", OutboxActions.UPDATE, "{\"a\":1}", "h=1");

    @Test
    public void ofRecordCopiesEveryFieldButSent() {
        Row row = new Row();
        row.setId(event.getId());
        row.setOccurredOn(event.getOccurredOn());
        row.setKey("k");
        row.setAggregateType("Order");
        row.setAggregateId("42");
        row.setAction(OutboxActions.UPDATE);
        row.setPayload("{\"a\":1}");
        row.setHeaders("h=1");
        // Sended is still null here, so equality shows that ofRecord ignores the sent flag.
        assertEquals(event, OutboxEvent.ofRecord(row));
    }

    @Test
    public void initializeStartsUnsentAndKeepsHeaders() {
        Row row = new Row();
        row.setSended(true);
        row.setHeaders("old");
        // initialize takes no headers, so the old value survives and must be replaced before
        // comparing.
        assertSame(row, row.initialize(event.getId(), "k", event.getOccurredOn(), "Order", "42",
                OutboxActions.UPDATE, "{\"a\":1}"));
        assertFalse(row.getSended());
        assertEquals("old", row.getHeaders());
        row.setHeaders("h=1");
        assertEquals(event, OutboxEvent.ofRecord(row));
    }

    @Test
    public void ofEventOverwritesRecordInPlace() {
        Row row = new Row();
        row.initialize(UUID.randomUUID(), "x", LocalDateTime.now(), "x", "x", OutboxActions.DELETE, "x");
        // Marking the row sent first shows that ofEvent resets the flag.
        row.setSended(true);
        assertSame(row, row.ofEvent(event));
        assertFalse(row.getSended());
        assertEquals(event, OutboxEvent.ofRecord(row));
    }

    @Test
    public void jsonLeavesOutHeaders() throws Exception {
        ObjectMapper mapper = new ObjectMapper().registerModule(new JavaTimeModule());
        String json = mapper.writeValueAsString(event);
        assertFalse(json.contains("headers"));
        OutboxEvent read = mapper.readValue(json, OutboxEvent.class);
        assertNull(read.getHeaders());
        // Headers are absent from the JSON, so they read back as null and are restored before the
        // equality check.
        read.setHeaders("h=1");
        assertEquals(event, read);
    }

    @Test
    public void toStringLeavesOutPrivateFields() {
        String text = OutboxEvent.builder().id(event.getId()).aggregateType("Order").aggregateId("42")
                .action(OutboxActions.CREATE).occurredOn(event.getOccurredOn()).key("secretKey")
                .payload("thePayload").headers("theHeaders").build().toString();
        assertTrue(text.contains(event.getId() + "") && text.contains("Order") && text.contains("42")
                && text.contains("CREATE"));
        // T03:04 is how LocalDateTime prints this time, so its absence shows occurredOn is omitted
        // along with key, payload and headers.
        assertFalse(text.contains("T03:04") || text.contains("secretKey") || text.contains("thePayload")
                || text.contains("theHeaders"));
    }
}
