/*
 * Builds the XML body and header for a SEFAZ status-service query under schema V200. getDTOParser
 * copies the DTO fields into a JAXB TConsStatServ, marshals it to a string and renames the root.
 * getCabec assembles the nfeCabecMsg header by string concatenation. Any failure while building
 * the body is logged and rethrown as XMLParserException.
 */
package br.com.bellevia.nfe.mapper.nf.status.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.nf.status.dto.StatusSefazRequestDTO;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TConsStatServ;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

public class XMLParserConsStatServV200 implements XMLParserConsStatServ {

	private static Logger logger = Logger.getLogger(XMLParserConsStatServV200.class);


	@Override
	public String getDTOParser(StatusSefazRequestDTO dtoRequest) throws XMLParserException {

		try {
			TConsStatServ binding = new TConsStatServ();

			// cUF takes the UF's IBGE code as text. A null UF throws NullPointerException here,
			// and the generic catch below wraps it.
			binding.setCUF(String.valueOf(dtoRequest.getUf().getCodigoIbge()));
			binding.setTpAmb(dtoRequest.getTipoAmbiente());
			binding.setVersao(dtoRequest.getVersao().getValor());
			binding.setXServ(dtoRequest.getxServ());

			// ByteArrayOutputStream.toString() decodes the marshalled bytes with the platform
			// default charset.
			OutputStream out = new ByteArrayOutputStream();
			JaxbUtils.marshal(TConsStatServ.class, binding, out);
			String result =  out.toString();
			// String.replace changes every occurrence of tConsStatServ in the output, not only the
			// root tag, to the CONSSTATSERV value.
			return result.replace("tConsStatServ", TipoSchemaSefazEnum.CONSSTATSERV.getValor());

		} catch (JAXBException jbe) {
			logger.error("Erro em converter o mapeamento em XML JAXB para envio da manifestação" + jbe);
			throw new XMLParserException("Erro em converter o mapeamento em XML JAXB para consulta status serviço",jbe);
		} catch (Exception e) {
			logger.error("Erro em converter o solicitacao de request para consulta status serviço" + e);
			throw new XMLParserException("Erro em converter o solicitacao de request para consulta status serviço",e);
		}
	}


	@Override
	public String getCabec(UF uf) {
		StringBuilder sb = new StringBuilder();
		sb.append("<nfeCabecMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/NfeStatusServico2\">");
		sb.append("<cUF>" + uf.getCodigoIbge() + "</cUF>");
		// The header version is always V200, whatever the DTO says. A null uf throws
		// NullPointerException at the line above.
		sb.append("<versaoDados>" + VersoesSchemasDisponiveisEnum.V200.getValor() + "</versaoDados></nfeCabecMsg>");
		return sb.toString();
	}
}
