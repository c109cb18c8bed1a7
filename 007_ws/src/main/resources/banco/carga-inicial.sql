-- Carga inicial do NF-e Entrada: os dados que os servicos precisam para funcionar (H2 em modo Oracle).
-- O esquema vem das entidades (006_entity, hibernate.hbm2ddl.auto=update); esta carga roda a cada
-- inicio (br.com.bellevia.nfe.entrada.ws.Inicio) e e idempotente: cada linha entra so se ainda nao
-- existe (INSERT ... WHERE NOT EXISTS); as linhas que levam configuracoes (caminhos dos XSD, enderecos
-- da SEFAZ, certificado) sao regravadas com os valores atuais (MERGE ... KEY / UPDATE).
-- Valores vindos das configuracoes, passados como parametros antes da carga:
--   @SCHEMAS        pasta dos XSD (copiados de schemas/ do classpath)
--   @SEFAZ          endereco base da SEFAZ (o substituto stubs/sefaz), ex. http://localhost:8089
--   @CERT_CAMINHO, @CERT_ALIAS, @CERT_SENHA   keystore da empresa de demonstracao (gerado com keytool)
-- Ids negativos: nao colidem com os das sequences usadas pelo programa.

-- Codigos de status da SEFAZ (1000: falha na consulta a SEFAZ)
INSERT INTO NFE_CODIGO_SEFAZ (ID, CODIGO)
SELECT -C.N, C.CODIGO FROM (VALUES (1, '100'), (2, '101'), (3, '108'), (4, '109'), (5, '110'), (6, '135'),
    (7, '136'), (8, '155'), (9, '217'), (10, '301'), (11, '302'), (12, '1000')) C(N, CODIGO)
WHERE NOT EXISTS (SELECT 1 FROM NFE_CODIGO_SEFAZ S WHERE S.CODIGO = C.CODIGO);

-- Parametro do sistema (id 1, o que os servicos leem), suas propriedades e os XSD de integracao
INSERT INTO NFE_PARAMETRO_SISTEMA (ID) SELECT 1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM NFE_PARAMETRO_SISTEMA WHERE ID = 1);

INSERT INTO NFE_PROPRIEDADES_SISTEMA (ID_PARAM_SISTEMA, CHAVE, VALOR)
SELECT 1, P.CHAVE, P.VALOR FROM (VALUES ('EMAIL_ADMIN', 'admin@empresademo.example'), ('NOTIFICAR_ADMIN', 'Sim')) P(CHAVE, VALOR)
WHERE NOT EXISTS (SELECT 1 FROM NFE_PROPRIEDADES_SISTEMA S WHERE S.ID_PARAM_SISTEMA = 1 AND S.CHAVE = P.CHAVE);

MERGE INTO NFE_PARAMETRO_SISTEMA_WS (ID, ID_PARAM_SISTEMA, SERVICO, VERSAO_XSD, XSD_PATH) KEY (ID) VALUES
    (-1, 1, 'WS_IMPORTACAO_NFE_ENTRADA', '1.00', @SCHEMAS || '/integracao/importacaoNFeEntradaRequest_v1.00.xsd'),
    (-2, 1, 'WS_EXPORTACAONFE_SOLICITACAO', '1.00', @SCHEMAS || '/integracao/exportacaoNFeEntradaRequest_v1.00.xsd'),
    (-3, 1, 'WS_MANIFESTACAO_SOLICITACAO', '1.00', @SCHEMAS || '/integracao/manifestacaoNFEntrada_v1.00.xsd');

-- Manual e pacotes de liberacao, um por grupo de schemas
INSERT INTO NFE_MANUAL (ID, VERSAO, DESCRICAO, DATA_INCLUSAO, DATA_LIBERACAO)
SELECT -1, '4.01', 'Manual de Orientação do Contribuinte 4.01', DATE '2012-01-01', DATE '2012-01-01' FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM NFE_MANUAL WHERE ID = -1);

INSERT INTO NFE_PACOTE_LIBERACAO (ID, VERSAO, ID_MANUAL, GRUPO_SCHEMA_SEFAZ, DATA_LIBERACAO_PACOTE, DATA_INCLUSAO_SISTEMA)
SELECT P.ID, P.VERSAO, -1, P.GRUPO, DATE '2012-01-01', DATE '2012-01-01'
FROM (VALUES (-1, 'PL_006q', 'NFE'), (-2, 'PL_MDe_1.00', 'EVENTO_MANIFESTACAO'),
    (-3, 'PL_EvCanc_1.00', 'EVENTO_CANCELAMENTO'), (-4, 'PL_CCe_1.00', 'EVENTO_CCE')) P(ID, VERSAO, GRUPO)
WHERE NOT EXISTS (SELECT 1 FROM NFE_PACOTE_LIBERACAO L WHERE L.ID = P.ID);

MERGE INTO NFE_PROPRIEDADES_SCHEMA (PacoteLiberacao_ID, CHAVE, PROP_SCHEMAS) KEY (PacoteLiberacao_ID, CHAVE) VALUES
    (-1, 'PROCNFE', @SCHEMAS || '/nfe/procNFe_v2.00.xsd'),
    (-1, 'PROCCANCNFE', @SCHEMAS || '/nfe/procCancNFe_v2.00.xsd'),
    (-1, 'CONSSTATSERV', @SCHEMAS || '/nfe/consStatServ_v2.00.xsd'),
    (-1, 'CONSSITNFE', @SCHEMAS || '/nfe/consSitNFe_v2.00.xsd'),
    (-2, 'PROCCONFRECEBTONFE', @SCHEMAS || '/nfe/procEventoNFe_v1.00.xsd'),
    (-2, 'ENVCONFRECEBTO', @SCHEMAS || '/nfe/envConfRecebto_v1.00.xsd'),
    (-2, 'CONSNFEDEST', @SCHEMAS || '/nfe/consNFeDest_v1.01.xsd'),
    (-2, 'DOWNLOADNFE', @SCHEMAS || '/nfe/downloadNFe_v1.00.xsd'),
    (-3, 'PROCEVENTOCANCNFE', @SCHEMAS || '/nfe/procEventoNFe_v1.00.xsd'),
    (-4, 'PROCCCENFE', @SCHEMAS || '/nfe/procEventoNFe_v1.00.xsd');

-- Web services da SEFAZ: todos no endereco do substituto da SEFAZ, para cada UF e ambiente
MERGE INTO NFE_SEFAZ_WS (ID, ID_PACOTE_LIBERACAO, UF, AMBIENTE, TP_SERVICO_WEBSERVICE, PROTOCOLO_SOAP, ENDPOINT, MODELO_ENVOLOPE) KEY (ID)
SELECT -(100000 + U.COD * 100 + S.N * 10 + A.COD), S.PACOTE, U.UF, A.AMBIENTE, S.TIPO, 'SOAP1_2',
    @SEFAZ || '/ws/' || S.SERVICO,
    '<soap:Envelope xmlns:soap="http://www.w3.org/2003/05/soap-envelope"><soap:Header>:cabec</soap:Header><soap:Body>'
        || '<nfeDadosMsg xmlns="http://www.portalfiscal.inf.br/nfe/wsdl/' || S.SERVICO || '">:dados</nfeDadosMsg></soap:Body></soap:Envelope>'
FROM (VALUES ('AC', 12), ('AL', 27), ('AM', 13), ('AP', 16), ('BA', 29), ('CE', 23), ('DF', 53), ('ES', 32), ('GO', 52),
        ('MA', 21), ('MG', 31), ('MS', 50), ('MT', 51), ('PA', 15), ('PB', 25), ('PE', 26), ('PI', 22), ('PR', 41),
        ('RJ', 33), ('RN', 24), ('RO', 11), ('RR', 14), ('RS', 43), ('SC', 42), ('SE', 28), ('SP', 35), ('TO', 17)) U(UF, COD)
CROSS JOIN (VALUES ('PRODUCAO', 1), ('HOMOLOGACAO', 2)) A(AMBIENTE, COD)
CROSS JOIN (VALUES (1, 'NFE_STATUS', 'NfeStatusServico2', -1), (2, 'NFE_CONSULTA', 'NfeConsulta2', -1),
        (3, 'MANIFESTACAO_ENVIO', 'RecepcaoEvento', -2), (4, 'MANIFESTACAO_CONSULTA_DESTINADOS', 'NfeConsultaDest', -2),
        (5, 'MANIFESTACAO_DOWNLOAD', 'NfeDownloadNF', -2)) S(N, TIPO, SERVICO, PACOTE);

-- Empresa de demonstracao (destinataria das NF-e de exemplo do substituto da SEFAZ), ciencia automatica ligada
INSERT INTO NFE_PARAMETRO_EMPRESA_FILIAL (ID, AMBIENTE, CAMINHO_CERTIFICADO, ALIAS_CERTIFICADO, SENHA_CERTIFICADO,
    CIENCIA_AUTOMATICA, CNPJ_EMPRESA, IE, UF, COD_EMPRESA, COD_FILIAL, DESCRICAO, RAZAO_SOCIAL, EMAIL_ADM,
    PRAZO_LIMITE_MANIFESTACAO, QTDE_VISUALIZACAO_NF)
SELECT -1, 'HOMOLOGACAO', @CERT_CAMINHO, @CERT_ALIAS, @CERT_SENHA, TRUE, '11222333000181', '244123456119', 'SP',
    'DEMO', '0001', 'Matriz', 'EMPRESA DEMONSTRACAO LTDA', 'nfe@empresademo.example', 180, 100 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM NFE_PARAMETRO_EMPRESA_FILIAL WHERE ID = -1);

UPDATE NFE_PARAMETRO_EMPRESA_FILIAL SET CAMINHO_CERTIFICADO = @CERT_CAMINHO, ALIAS_CERTIFICADO = @CERT_ALIAS,
    SENHA_CERTIFICADO = @CERT_SENHA WHERE ID = -1;

INSERT INTO NFE_PARAMETRO_EMPRESA_PL (ID_PARAMETRO_EMPRESA_FILIAL, ID_PACOTE_LIBERACAO, GRUPO_SCHEMA)
SELECT -1, P.ID, P.GRUPO FROM (VALUES (-1, 'NFE'), (-2, 'EVENTO_MANIFESTACAO'), (-3, 'EVENTO_CANCELAMENTO'), (-4, 'EVENTO_CCE')) P(ID, GRUPO)
WHERE NOT EXISTS (SELECT 1 FROM NFE_PARAMETRO_EMPRESA_PL L WHERE L.ID_PARAMETRO_EMPRESA_FILIAL = -1 AND L.ID_PACOTE_LIBERACAO = P.ID);

-- Colunas do painel e o usuario administrador, com todas as colunas na sua preferencia
INSERT INTO NFE_COLUNA_PAINEL_ENTRADA (ID, COLUNA)
SELECT -C.N, C.COLUNA FROM (VALUES (1, 'CHAVE_ACESSO'), (2, 'CNPJ_EMITENTE'), (3, 'NUMERO_DOC_FISCAL'), (4, 'SERIE_NF'),
    (5, 'DATA_EMISSAO'), (6, 'DATA_AUTORIZACAO'), (7, 'UF_EMISSAO'), (8, 'VALOR_TOTAL'), (9, 'STATUS_SEFAZ')) C(N, COLUNA)
WHERE NOT EXISTS (SELECT 1 FROM NFE_COLUNA_PAINEL_ENTRADA P WHERE P.ID = -C.N);

INSERT INTO NFE_USUARIO_NFE_PREFERENCIA (ID) SELECT -1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM NFE_USUARIO_NFE_PREFERENCIA WHERE ID = -1);

INSERT INTO NFE_PREFERENCIA_COLUNAS_PAINEL (ID_PREFERENCIA, ID_COLUNA_PAINEL_ENTRADA)
SELECT -1, C.ID FROM NFE_COLUNA_PAINEL_ENTRADA C
WHERE C.ID < 0 AND NOT EXISTS (SELECT 1 FROM NFE_PREFERENCIA_COLUNAS_PAINEL P WHERE P.ID_PREFERENCIA = -1 AND P.ID_COLUNA_PAINEL_ENTRADA = C.ID);

INSERT INTO NFE_USUARIO_NFE (ID, LOGIN, ID_PREFERENCIA) SELECT -1, 'admin', -1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM NFE_USUARIO_NFE WHERE LOGIN = 'admin');
