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

-- which user may run which node of a process definition (NodeAssignHandlerImpl)
CREATE TABLE BPM_NODE_ASSIGN (
  PROCESS_NAME VARCHAR(64) NOT NULL,
  NODE_NAME    VARCHAR(64) NOT NULL,
  USER_ID      VARCHAR(32) NOT NULL,
  PRIMARY KEY (PROCESS_NAME, NODE_NAME, USER_ID)
);
-- the sample loan process: the clerk takes the application, the manager reviews
INSERT INTO BPM_NODE_ASSIGN VALUES ('LoanApproval', 'start', 'clerk');
INSERT INTO BPM_NODE_ASSIGN VALUES ('LoanApproval', 'borrowerInfo', 'clerk');
INSERT INTO BPM_NODE_ASSIGN VALUES ('LoanApproval', 'houseType', 'clerk');
INSERT INTO BPM_NODE_ASSIGN VALUES ('LoanApproval', 'newHouseInfo', 'clerk');
INSERT INTO BPM_NODE_ASSIGN VALUES ('LoanApproval', 'oldHouseInfo', 'clerk');
INSERT INTO BPM_NODE_ASSIGN VALUES ('LoanApproval', 'end', 'clerk');
INSERT INTO BPM_NODE_ASSIGN VALUES ('LoanApproval', 'review', 'manager');
INSERT INTO BPM_NODE_ASSIGN VALUES ('LoanApproval', 'end', 'manager');
