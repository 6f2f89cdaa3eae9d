-- ES flows saved for a repeat (BPMHandler, answer RepeatFlag 1; EsPersistentHandler), resumed by
-- the local service ES0001. STATUS 0 waits for the repeat, 1 ended, 2 cancelled.
CREATE TABLE BPM_ES_PROCESS (
  PROCESS_ID         VARCHAR(32) PRIMARY KEY,
  BUSINESS_NAME      VARCHAR(64) NOT NULL,
  SERVICE_JOURNAL_NO VARCHAR(64),
  NODE_NAME          VARCHAR(256),
  STATUS             CHAR(1) NOT NULL,
  CREATE_TIME        TIMESTAMP NOT NULL,
  UPDATE_TIME        TIMESTAMP
);
