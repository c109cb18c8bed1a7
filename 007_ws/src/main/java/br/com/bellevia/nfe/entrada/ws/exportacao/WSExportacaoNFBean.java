/*
 * SOAP endpoint for invoice export requests: it validates the incoming XML against a schema chosen
 * from the system parameters, converts the XML into a request DTO, calls the export service and
 * maps the outcome into an XML reply string. solicitaExportacao drives the flow and calls
 * recuperaXSDValidacao first, so a missing parameter stops the request before any parsing.
 * Failures inside its try block are caught and turned into error replies by the mapper instead of
 * propagating. The log and error texts come from the bundle bean inherited from NFeWSBaseBean.
 */
package br.com.bellevia.nfe.entrada.ws.exportacao;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.commons.xml.validator.XMLValidator;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.integracao.wsexportacao.ExportacaoNFeEntradaBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroSistemaBeanLocal;
import br.com.bellevia.nfe.entrada.entity.enums.TipoWSIntegracaoEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistemaWSIntegracao;
import br.com.bellevia.nfe.entrada.ws.NFeWSBaseBean;
import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.request.v100.ExportacaoNFeEntradaRequest;
import br.com.bellevia.nfe.entrada.mapper.integracao.DadosMsg;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoMapperDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.factory.ExportacaoParser;
import br.com.bellevia.nfe.entrada.mapper.singleton.JAXBSingletonContextPortalNFeV100;

import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.validation.Schema;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Node;

@Local(WSExportacaoNFIntegracaoBeanLocal.class)
@Stateless(name= "ExportacaoNF")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@WebService(
        serviceName = "WSExportacaoNFEntradaService",
        name = "WSExportacaoNFEntrada",
        targetNamespace = "http://www.empresa.example/nfe-entrada")
public class WSExportacaoNFBean extends NFeWSBaseBean implements WSExportacaoNFIntegracaoBeanLocal {

    @EJB(mappedName = "nfeExportaNFeEntrada/local")
    private ExportacaoNFeEntradaBeanLocal nfeServiceBean;

    @EJB(mappedName = "nfeParametroSistemaBean/local")
    private ParametroSistemaBeanLocal parametroSistemaBean;

    @Override
    @WebMethod(operationName = "exportacaoNF", 
                action = "exportaNF")
    @WebResult(name = "xmlRetornoExportacaoNF")
    public String solicitaExportacao(@WebParam(name = "dadosMsg")DadosMsg requestExportacao) {
        String xmlRetorno = null;
        // The mapper and the request are created before the try so that every catch block can
        // build an error reply; if the failure comes before parsing, the reply carries this empty
        // request DTO.
        ExportacaoMapperDTO mapper = new ExportacaoMapperDTO();
        ExportacaoNFRequestDTO request = new ExportacaoNFRequestDTO();
        
        // The schema lookup runs before the body is read. Only the first content item is used, and
        // it is cast to a DOM Node, so content of another type ends in the generic Exception
        // branch.
        try {
            /* Obtem o XSD que sera usado para validacao do nosso XML */
            Schema schema = XMLValidator.getInstance().recuperarSchema(recuperaXSDValidacao());
            
            /* obtem o XML (que eh o content da SOAP message) */
            Object content = requestExportacao.getContent().get(0);
            
            /* obtem o JAXBcontext */
            JAXBContext context = JAXBSingletonContextPortalNFeV100.getInstance().getJaxbContext();
            
            /* faz o parser do XML para o nosso objeto JAXB ja validado */
            ExportacaoNFeEntradaRequest dadosRequest = (ExportacaoNFeEntradaRequest) JaxbUtils.validAndUnmarshal(context, ExportacaoNFeEntradaRequest.class, (Node) content, schema);
            
            LOGGER.info(getBundle().getMensagem(PARSEANDO_XML));
            
            /* Parse de objeto JAXB para Object Request */
            request = ExportacaoParser.getInstance().parseToRequest(dadosRequest);

            LOGGER.info(getBundle().getMensagem(SUCESSO_XML_PARSEADO));
            LOGGER.info(getBundle().getMensagem(INICIANDO_PROCESSO_EXPORTACAO));
            
            ExportacaoNFResponseDTO exportacao = nfeServiceBean.exportacao(request);

            LOGGER.info(getBundle().getMensagem(MAPEANDO_DADOS_RETORNO_EXPORTACAO));
            
            // An error reply is sent only when the service reports no more records and the proc
            // collection is null or empty; for example, more records pending with an empty page
            // still gives a success reply.
            if (!exportacao.getExiste_mais_registro() && CollectionUtils.isEmpty(exportacao.getProc())){ 
                xmlRetorno = mapper.mapperErroExportacao(getBundle().getMensagem(ERRO_NENHUMA_NOTA_ENCONTRADA), request);
            } else {
                xmlRetorno = mapper.mapperRetSucessoExportacao(exportacao);
            }

            LOGGER.info(getBundle().getMensagem(SUCESSO_PROCESSO_EXPORTACAO));
            
        } catch (MapperExportacaoException e) {
            // Mapper failures concatenate the exception message directly after the generic export
            // error text.
            xmlRetorno = mapper.mapperErroExportacao(new StringBuilder()
                .append(getBundle().getMensagem(ERRO_PROCESSO_EXPORTACAO))
                .append(e.getMessage()).toString(), request);
        } catch (NFeServiceException ex) {
            // The cause's message is preferred when a cause is present, so a wrapped lower-level
            // error is reported instead of the wrapper's own text.
            xmlRetorno = mapper.mapperErroExportacao(new StringBuilder()
                .append(getBundle().getMensagem(ERRO_PROCESSO_EXPORTACAO))
                .append(ex.getCause()==null? ex.getMessage(): ex.getCause().getMessage()).toString(), request);
        } catch (JAXBException e) {
            // Validation or unmarshalling failures return only the fixed validation message,
            // without the exception details.
            xmlRetorno = mapper.mapperErroExportacao(getBundle().getMensagem(ERRO_VALIDACAO_XML_SCHEMA), request);
        } catch (Exception e) {
            // Catch-all for anything else, such as a failed cast; when the exception has no
            // message, StringBuilder appends the text null.
            xmlRetorno = mapper.mapperErroExportacao(new StringBuilder()
                .append(getBundle().getMensagem(ERRO_PROCESSO_EXPORTACAO))
                .append(e.getMessage()).toString(), request);
        }
        
        return xmlRetorno;
    }

    /**
     * Looks up the schema path for export requests at XSD version 1.00, taking the first match
     * found while iterating the set; a null set or no match throws NFeServiceException naming the
     * service and the version.
     */
    private String recuperaXSDValidacao() throws NFeServiceException {
        String xsdPath = null;
        String versao = "1.00";

        Set<ParametroSistemaWSIntegracao> xsdIntegracao = parametroSistemaBean.getParametrosSistemaWSIntegracao();

        if (xsdIntegracao != null) {
            for (ParametroSistemaWSIntegracao param : xsdIntegracao) {
                // equals is called on the parameter's own values, so an entry with a null service
                // type or a null version raises NullPointerException.
                if (param.getTipoServicoIntegracao().equals(TipoWSIntegracaoEnum.WS_EXPORTACAONFE_SOLICITACAO) && 
                                param.getVersaoXSD().equals(versao)) {
                    xsdPath = param.getCaminhoXSD();
                    break;
                }
            }
        }

        if (xsdPath == null) {
            throw new NFeServiceException(getBundle().getMensagemComParametro(
                            PARAMETRO_SISTEMA_NAO_CONTEM_WS, 
                            TipoWSIntegracaoEnum.WS_EXPORTACAONFE_SOLICITACAO.getNome(), 
                            versao));
        }

        return xsdPath;
    }

    private static final Logger LOGGER = Logger.getLogger(WSExportacaoNFBean.class);
    private static final String PARSEANDO_XML = "msgParserXML";
    private static final String SUCESSO_XML_PARSEADO = "msgSucessoXMLParseado";
    private static final String INICIANDO_PROCESSO_EXPORTACAO = "msgIniciandoProcessoExportacao";
    private static final String SUCESSO_PROCESSO_EXPORTACAO = "msgSucessoProcessoExportacao";
    private static final String ERRO_PROCESSO_EXPORTACAO = "msgErroProcessoExportacao";
    private static final String ERRO_NENHUMA_NOTA_ENCONTRADA = "msgErroNenhumaNotaEncontrada";
    private static final String MAPEANDO_DADOS_RETORNO_EXPORTACAO = "msgMapeandoDadosRetornoExportacao";
    private static final String PARAMETRO_SISTEMA_NAO_CONTEM_WS = "msgParametroSistemaNaoContemWs_";

    @SuppressWarnings("unused")
    private static final String SUCESSO_VALIDACAO_XML = "msgSucessoValidacaoXML";
    @SuppressWarnings("unused")
    private static final String VALIDANDO_XML_SCHEMA = "msgValidacaoXMLSchema";
    private static final String ERRO_VALIDACAO_XML_SCHEMA = "msgErroValidacaoXMLSchema";
}
